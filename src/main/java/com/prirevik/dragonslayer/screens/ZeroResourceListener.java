/*
 * Debug button handler that calls DebugCommands.setSigninTime with a refresh count of 0 and a
 * sign-in value of 0L, whatever the player's current values are.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class ZeroResourceListener extends ChangeListener {

    final DebugMenuScreen owner;

    ZeroResourceListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        DebugCommands.setSigninTime(0, 0L);
    }

}
