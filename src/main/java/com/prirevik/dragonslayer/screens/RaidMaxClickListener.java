/*
 * Handles the multi-raid button: unless tryEliteReset consumes the click, it raids
 * min(availableRaids, maxRaids) times, matching the number shown on the button; for example, 4
 * available with a cap of 10 raids 4.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RaidMaxClickListener extends TapClickListener {
    final CampaignLevelPanel panel;

    RaidMaxClickListener(CampaignLevelPanel campaignLevelPanel){
        this.panel = campaignLevelPanel;
    }

    @Override
    public void onClick(InputEvent event) {
        if (!panel.tryEliteReset()) {
            if (panel.availableRaids < panel.maxRaids) {
                panel.raid(panel.availableRaids);
            } else {
                panel.raid(panel.maxRaids);
            }
        }
    }
}
