/*
 * Acts on the reset dialog's answer: only the second button, labelled reset, sends an expedition
 * shop request to the server.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ExpeditionShopRequest;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ExpeditionResetChoice implements ChoiceCallback {
    final ExpeditionPurchaseListener parent;

    ExpeditionResetChoice(ExpeditionPurchaseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(DialogResult result) {
        // Cancel and any other result do nothing, so closing the dialog leaves the resets
        // untouched.
        if (result == DialogResult.BUTTON_2) {
            ExpeditionShopRequest request = new ExpeditionShopRequest();
            // The connection is reached through the listener that opened the dialog, then its card
            // and that card's screen.
            this.parent.card.screen.game.getServerConnection().send(request);
        }

    }
}
