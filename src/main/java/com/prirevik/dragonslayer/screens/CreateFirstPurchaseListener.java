/*
 * Debug menu button handler that sends createSpecialEvent with the FIRST_PURCHASE event name on
 * every change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateFirstPurchaseListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateFirstPurchaseListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The command and its event name form a single space-separated string.
        DebugCommands.sendDebugCommand("createSpecialEvent FIRST_PURCHASE");
    }

}
