package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;

/**
 * QuestStat that compares a condition value to a player's current level.
 * 
 * @see TimedCondition
 */
class PlayerLevelCondition extends TimedCondition {
    protected PlayerLevelCondition(Operation operation, String timeParam, org.a.a.g primaryValueCompute, org.a.a.g secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // The player's level is the user's value.
        return dataStore.getPlayerLevel();
    }
}
