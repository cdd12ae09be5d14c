package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import org.meldevel.ExpressionParser;

/**
 * Numerator for quests that depend on campaign progress
 */
class ProgressNumStat extends TimedCondition {
	
	/**
	 * What campaign type to check
	 */
	private CampaignDifficulty key;
	
	/**
	 * What chapter number to check
	 */
	private int chapter;
	
	/**
	 * What level number to check
	 */
	private int level;

	protected ProgressNumStat(Operation operation, String startDate, CampaignDifficulty key, int chapter, int level,
	        ExpressionParser primaryTracker, ExpressionParser secondaryTracker) {
        super(operation, startDate, primaryTracker, secondaryTracker);
        this.key = key;
        this.chapter = chapter;
        this.level = level;
    }

    @Override
	protected long computeLong(DataStore<?> dataStore, int playerId) {
		// A null key means the player's current stage; otherwise the stage at key, chapter and
		// level is used. Its win count is the progress.
		return (key == null ? QuestStats.getCampaignStage(playerId, dataStore) : dataStore.getProgression(key, chapter, level)).getLevel();
	}

}
