package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * QuestStat that compares a condition value to a player's current level.
 * 
 * @see TimedCondition
 */
class PlayerLevelCondition extends TimedCondition {
    protected PlayerLevelCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // The player's level is the user's value.
        return dataStore.getTeamLevel();
    }
}
