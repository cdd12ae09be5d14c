/*
 * Handles the battle start button. When tryEliteReset does not take the click, it either opens the
 * stamina grant flow because stamina is below the stage cost, or switches to a CampaignStartAction
 * screen for the panel's stage.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ContinueClickListener extends TapClickListener {
    final CampaignLevelPanel panel;

    ContinueClickListener(CampaignLevelPanel panel){
        this.panel = panel;
    }
    @Override
    public void onClick(InputEvent event) {
        if (!panel.tryEliteReset()) {
            // If we don't have enough stamina to do this stage, grant stamina rather than entering combat.
            if (AppHolder.app.getPlayerState().getUnitCount(CurrencyType.STAMINA) < CampaignStats.getStaminaCost(panel.difficulty, panel.chapter, panel.level)) {
                // No retry callback is passed, so after getting stamina the player has to tap
                // again.
                ActionRouter.grantReward(CurrencyType.STAMINA, "Campaign", null);
            } else {
                AppHolder.app.getScreenManager().showScreen(new CampaignStartAction(panel.difficulty, panel.chapter, panel.level));
            }
        }
    }

}
