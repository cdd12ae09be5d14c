/*
 * Yields the number of profiles in the data store for TimedCondition to compare. Entries are
 * counted, not inspected.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.Iterator;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * QuestStat that counts the entries returned by the data store's profiles.
 * @see TimedCondition
 */
class ListCountCondition extends TimedCondition {
    
    protected ListCountCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        long result = 0;
        // An empty profile collection gives 0. iter.next() advances past each entry after it is
        // counted.
        for (Iterator<?> iter = dataStore.getProfiles().iterator(); iter.hasNext(); ) {
            result++;
            iter.next();
        }
        return result;
    }
}
