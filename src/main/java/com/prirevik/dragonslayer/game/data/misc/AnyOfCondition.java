/*
 * Combines sub-condition slots with a logical OR: isSatisfied scans the slots in order and stops
 * at the first one that is satisfied. Both computeLong and getLongValue return 0.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.List;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

class AnyOfCondition extends LetterSlotCondition {
    
    public AnyOfCondition(List<QuestStat> slots, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(slots, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    public boolean isSatisfied(DataStore<?> dataStore, int questId) {
        boolean result = false;
        for (QuestStat stat : this.slots) {
            if (stat.isSatisfied(dataStore, questId)) {
                result = true;
                break;
            }
        }
        // With no slots the loop never sets result, so this check makes an empty slot list count
        // as satisfied.
        if (this.slots.isEmpty()) {
            result = true;
        }
        return result;
    }

    @Override
    public long computeLong(DataStore<?> dataStore, int questId) {
        return 0;
    }

    @Override
    public long getLongValue(DataStore<?> dataStore, int questId) {
        return 0;
    }
}
