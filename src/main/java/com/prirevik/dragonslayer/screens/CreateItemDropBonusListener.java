/*
 * Debug menu button handler that sends a createSpecialEvent command naming ITEM_DROP_BONUS on
 * every change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateItemDropBonusListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateItemDropBonusListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The event name is fixed in the string, so this button can only create this one event
        // type.
        DebugCommands.sendDebugCommand("createSpecialEvent ITEM_DROP_BONUS");
    }

}
