/*
 * Debug button handler that calls DebugCommands.sendTestGlobalMail on each change event. It
 * ignores the event and the actor and passes no arguments.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class InvokeClearListener extends ChangeListener {

    final DebugMenuScreen owner;

    InvokeClearListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        DebugCommands.sendTestGlobalMail();
    }

}
