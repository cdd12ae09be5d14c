/*
 * Runs when the player confirms the paid refresh dialog opened by MerchantPanel.refreshStock, and
 * sends the trader refresh request for the panel's type with the flag set to true.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmCallback;

class MerchantRefreshCallback implements ConfirmCallback {
    final MerchantPanel panel;

    MerchantRefreshCallback(MerchantPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onConfirm() {
        ServerRequests.refreshTrader(this.panel.type, true);
    }
}
