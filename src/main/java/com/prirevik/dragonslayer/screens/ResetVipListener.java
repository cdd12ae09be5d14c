/*
 * Sets the VIP level to 0 through the debug commands on every change event. It does not read the
 * current level, so repeated presses have the same result.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class ResetVipListener extends ChangeListener {
    final DebugMenuScreen parent;

    ResetVipListener(DebugMenuScreen parent1) {
        parent = parent1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        DebugCommands.setVipLevel(0);
    }
}
