/*
 * Handles the single-raid button: unless tryEliteReset consumes the click, it raids once, and raid
 * still checks tickets, stamina, stars and pending rewards.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RaidOneClickListener extends TapClickListener {
    final CampaignLevelPanel panel;

    RaidOneClickListener(CampaignLevelPanel campaignLevelPanel){
        this.panel = campaignLevelPanel;
    }

    @Override
    public void onClick(InputEvent event) {
        if (!panel.tryEliteReset()) {
            panel.raid(1);
        }
    }

}
