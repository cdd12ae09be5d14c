/*
 * Callback given the difficulty, chapter and stage of a tapped stage.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;

public abstract interface StageSelectHandler {

	public abstract void onStageSelected(CampaignDifficulty difficulty, int chapter, int stage);
}
