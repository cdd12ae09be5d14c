/*
 * Debug menu button handler that sends a createSpecialEvent command whose event name is the
 * lowercase word test.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateTestSpecialEventListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateTestSpecialEventListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // Unlike the sibling handlers, the event name here is lowercase rather than an uppercase
        // constant-style name.
        DebugCommands.sendDebugCommand("createSpecialEvent test");
    }

}
