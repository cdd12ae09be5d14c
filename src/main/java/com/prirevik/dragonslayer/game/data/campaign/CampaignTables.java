package com.prirevik.dragonslayer.game.data.campaign;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;

import java.util.HashMap;

/**
 * Loads one table per difficulty when constructed; only NORMAL and ELITE have entries.
 */
final class CampaignTables extends HashMap<CampaignDifficulty, CampaignTable> {
	CampaignTables() {
		put(CampaignDifficulty.NORMAL, new CampaignTable("normalCampaign.tab"));
		put(CampaignDifficulty.ELITE, new CampaignTable("eliteCampaign.tab"));
	}
}
