/*
 * Debug menu button handler that sends createSpecialEvent TRADER_DISCOUNT through DebugCommands on
 * each change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateTraderDiscountListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateTraderDiscountListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The event name is fixed in the string, so no discount amount is passed.
        DebugCommands.sendDebugCommand("createSpecialEvent TRADER_DISCOUNT");
    }

}
