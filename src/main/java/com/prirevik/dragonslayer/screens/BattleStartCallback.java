/*
 * Confirmation handler for the paid elite reset dialog opened by CampaignLevelPanel.tryEliteReset;
 * confirming sends a reset request for the panel's chapter and level, with no result callback.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmCallback;

class BattleStartCallback implements ConfirmCallback {
    final CampaignLevelPanel panel;

    BattleStartCallback(CampaignLevelPanel panel){
        this.panel = panel;
    }
    @Override
    public void onConfirm() {
        // Reset the elite level.
        ServerRequests.resetEliteLevel(panel.chapter, panel.level, null);
    }
}
