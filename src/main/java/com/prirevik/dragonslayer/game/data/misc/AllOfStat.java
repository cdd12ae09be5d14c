/*
 * Combines several quest stats into one condition that holds only when every listed stat is
 * satisfied for the player.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import java.util.List;
import org.meldevel.ExpressionParser;

/**
 * A stat containing a bunch of other stats where ALL of them need to be satisfied
 */
class AllOfStat extends LetterSlotCondition {

    public AllOfStat(List<QuestStat> slots, ExpressionParser primaryTracker, ExpressionParser secondaryTracker) {
        super(slots, primaryTracker, secondaryTracker);
    }

    @Override
    public boolean isSatisfied(DataStore<?> dataStore, int playerId) {
        for (QuestStat stat : slots) {
            if (!stat.isSatisfied(dataStore, playerId)) {
                // Returns at the first unmet stat, so later stats in the list are not checked.
                return false;
            }
        }
        // An empty slot list reaches here, so it counts as satisfied.
        return true;
    }

    /**
     * This stat has no progress value of its own.
     */
    @Override
    public long computeLong(DataStore<?> dataStore, int playerId) {
        return 0;
    }

    @Override
    public long getLongValue(DataStore<?> dataStore, int playerId) {
        return 0;
    }
}
