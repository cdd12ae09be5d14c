/*
 * Map selection handler that copies the chosen difficulty, stage and subStage straight into the
 * owning CampaignChooserScreen's fields. Those fields survive hide and show.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.campaign.map.StageSelectHandler;

class CampaignSelectionListener implements StageSelectHandler {
    final CampaignChooserScreen owner;

    CampaignSelectionListener(CampaignChooserScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onStageSelected(CampaignDifficulty difficulty, int stage, int subStage) {
        owner.difficulty = difficulty;
        owner.stage = stage;
        owner.subStage = subStage;
    }
}
