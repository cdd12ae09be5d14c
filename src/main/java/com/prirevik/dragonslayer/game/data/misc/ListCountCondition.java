package com.prirevik.dragonslayer.game.data.misc;

import java.util.Iterator;

import com.prirevik.dragonslayer.game.entity.DataStore;

/**
 * QuestStat that counts the entries returned by the data store's profiles.
 * @see TimedCondition
 */
class ListCountCondition extends TimedCondition {
    
    protected ListCountCondition(Operation operation, String timeParam, org.a.a.g primaryValueCompute, org.a.a.g secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // This counts the profiles by walking the iterator, because only an Iterable is used here.
        long result = 0;
        for (Iterator<?> iter = dataStore.getProfiles().iterator(); iter.hasNext(); ) {
            result++;
            iter.next();
        }
        return result;
    }
}
