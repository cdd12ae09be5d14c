/*
 * Confirm handler for the reset window opened by FightPitEntryListener; confirming only sends the
 * request to reset fight pit chances to the server.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmCallback;

class FightPitRefreshCallback implements ConfirmCallback {

    final FightPitEntryListener owner;
    
    FightPitRefreshCallback(FightPitEntryListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        ServerRequests.resetFightPitChances();
    }

}
