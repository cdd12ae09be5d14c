/*
 * Counts how many profiles in the data store have a level at or above a threshold. TimedCondition
 * compares that count with its time-parameter value.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.Iterator;

import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;
import org.meldevel.ExpressionParser;

class CountAtLeastCondition extends TimedCondition {
    private int threshold;

    protected CountAtLeastCondition(Operation operation, String timeParam, int threshold, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.threshold = threshold;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        int trueThreshold = this.threshold;
        // A negative threshold is replaced by the current quest's key, parsed through
        // QuestStats.parseIntValue. An unknown quest id gives a threshold of 0.
        if (trueThreshold < 0) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            trueThreshold = quest == null ? 0 : QuestStats.parseIntValue(quest.key);
        }
        long result = 0;
        for (Iterator<?> iter = dataStore.getProfiles().iterator(); iter.hasNext(); ) {
            Inventory tracker = (Inventory) iter.next();
            // Each profile is cast to Inventory. With a threshold of 0, every profile with a
            // non-negative level is counted.
            if (tracker.getLevel() >= trueThreshold) {
                result++;
            }
        }
        return result;
    }
}
