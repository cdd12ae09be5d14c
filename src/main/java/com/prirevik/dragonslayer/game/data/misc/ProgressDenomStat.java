package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import org.meldevel.ExpressionParser;

/**
 * Denominator for quests that depend on campaign progress
 */
class ProgressDenomStat extends TimedCondition {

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

    protected ProgressDenomStat(Operation operation, String startDate, CampaignDifficulty key, int chapter, int level,
            ExpressionParser primaryTracker, ExpressionParser secondaryTracker) {
        super(operation, startDate, primaryTracker, secondaryTracker);
        this.key = key;
        this.chapter = chapter;
        this.level = level;
    }
    
	@Override
	protected long computeLong(DataStore<?> dataStore, int playerId) {
		// Chooses the stage the same way as ProgressNumStat but returns its stars, so both stats
		// describe the same stage.
		return (key == null ? QuestStats.getCampaignStage(playerId, dataStore) : dataStore.getProgression(key, chapter, level)).getStars();
	}
}
