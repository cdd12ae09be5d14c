/*
 * Receives the hero chosen in the picker and sends a POST_HERO command for its kind with the
 * current player's state; the outcome goes to a HireResultListener, which keeps the chosen unit
 * for the local update.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog.UnitSelectionCallback;

class HireCallback implements UnitSelectionCallback {
    final HeroSlotListener click;

    HireCallback(HeroSlotListener listener) {
    	this.click = listener;
    }

    @Override
    public void onUnitChosen(UnitStatBlock b) {
    	CommandHandler.handleCommand(GameCommandType.POST_HERO, b.getKind(), null, this.click.slot.owner.game.getPlayerState(), null,
                                     new HireResultListener(this, b));
    }
}
