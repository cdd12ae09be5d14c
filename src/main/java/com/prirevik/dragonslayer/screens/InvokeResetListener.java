/*
 * Debug button handler whose only action is a call to DebugCommands.sendTestUserMail, made once
 * per change event with nothing taken from the event or the owner.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class InvokeResetListener extends ChangeListener {

    final DebugMenuScreen owner;

    InvokeResetListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        DebugCommands.sendTestUserMail();
    }

}
