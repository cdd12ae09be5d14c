package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * QuestStat that simply returns the team size of the player.
 * 
 * @see TimedCondition
 */
class TeamSizeCondition extends TimedCondition {
    protected TeamSizeCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // The team size is the user's value.
        return dataStore.getTeamLevel();
    }
}
