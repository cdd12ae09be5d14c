/*
 * Handles the raid-max button: unless tryEliteReset consumes the click, it raids availableRaids
 * times, the count act last computed from tickets and stamina.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RaidAvailableClickListener extends TapClickListener {
    final CampaignLevelPanel panel;

    RaidAvailableClickListener(CampaignLevelPanel campaignLevelPanel){
        this.panel = campaignLevelPanel;
    }

    @Override
    public void onClick(InputEvent event) {
        if (!panel.tryEliteReset()) {
            panel.raid(panel.availableRaids);
        }
    }
}
