/*
 * Reads a named counter from the data store as the value TimedCondition compares with its time
 * parameter.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * QuestStat that gets a condition value from the count of a stat on the user.
 * 
 * @see TimedCondition
 */
class StringCountCondition extends TimedCondition {
    private String statName;

    protected StringCountCondition(Operation operation, String timeParam, String statName, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.statName = statName;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        long result;
        // The reserved name QUEST_EXTRA redirects to the counter named by the current quest's key,
        // and an unknown quest gives 0. Any other name is read directly.
        if (this.statName.equals("QUEST_EXTRA")) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            result = quest == null ? 0 : dataStore.getCounter(quest.key);
        } else {
            result = dataStore.getCounter(statName);
        }
        return result;
    }
}
