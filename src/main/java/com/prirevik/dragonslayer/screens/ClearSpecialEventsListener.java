/*
 * Debug menu button handler that sends the plain text command clearSpecialEvents through
 * DebugCommands.sendDebugCommand on each change event. The event, the actor and the stored owner
 * do not affect what is sent.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class ClearSpecialEventsListener extends ChangeListener {

    final DebugMenuScreen owner;

    ClearSpecialEventsListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        DebugCommands.sendDebugCommand("clearSpecialEvents");
    }

}
