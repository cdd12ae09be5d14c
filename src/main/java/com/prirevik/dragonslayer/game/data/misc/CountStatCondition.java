/*
 * Reads the level of a campaign progression entry as the value TimedCondition compares with its
 * time parameter. The entry is either the stage tied to the current quest or a progression chosen
 * by difficulty and two bounds.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * QuestStat that gets a condition count from a campaign stage.
 * @see TimedCondition
 */
class CountStatCondition extends TimedCondition {    
    
    private CampaignDifficulty statType;
    private int fromValue;
    private int toValue;
    
    protected CountStatCondition(Operation operation, String timeParam, CampaignDifficulty statType, int fromValue, int toValue, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.statType = statType;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // A null statType selects QuestStats.getCampaignStage for the quest. Otherwise fromValue
        // and toValue go to getProgression unchanged.
        return (this.statType == null ? QuestStats.getCampaignStage(questId, dataStore) : dataStore.getProgression(this.statType, this.fromValue, this.toValue)).getLevel();
    }
}
