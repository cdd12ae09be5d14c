/*
 * Finds the highest level among the data store's profiles, as the value TimedCondition compares
 * with its time parameter.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.Iterator;

import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;
import org.meldevel.ExpressionParser;

class MaxStatCondition extends TimedCondition {
    protected MaxStatCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // Starting at 0 means an empty collection yields 0 and negative levels never lower the
        // result. For example, levels 12, 40 and 7 give 40.
        long result = 0;
        for (Iterator<?> iter = dataStore.getProfiles().iterator(); iter.hasNext(); ) {
            Inventory inv = (Inventory) iter.next();
            result = Math.max(result, inv.getLevel());
        }
        return result;
    }
}
