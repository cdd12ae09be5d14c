/*
 * Debug menu button handler that sends createSpecialEvent RESOURCE_DROP_BONUS on every change
 * event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateResourceDropBonusListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateResourceDropBonusListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // Only the event name differs from the sibling item drop bonus handler; the command format
        // is the same.
        DebugCommands.sendDebugCommand("createSpecialEvent RESOURCE_DROP_BONUS");
    }

}
