package com.prirevik.dragonslayer.game.campaign;

/**
 * Result of the campaign unlock checks performed before battle
 */
public enum CampaignUnlockState {
	/**
	 * This normal campaign level is locked because the player's team level is too low to play it
	 */
	TEAM_LEVEL_NOT_HIGH_ENOUGH,
	/**
	 * This elite level is locked because the Elite Campaign is not unlocked yet
	 */
	ELITE_CAMPAIGN_LOCKED,
	/**
	 * The same level has not been completed on normal yet; must do that first
	 */
	NORMAL_CHAPTER_NOT_COMPLETE,
	/**
	 * The previous level has not been progressed yet; must do that first
	 */
	PREVIOUS_LEVEL_NOT_COMPLETE,
	/**
	 * The level is unlocked
	 */
	UNLOCKED
}
