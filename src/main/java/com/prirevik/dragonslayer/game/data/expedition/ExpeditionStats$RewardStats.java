/*
 * Loads the expedition rewards table into two arrays indexed by the integer row key: an item count
 * per row and a gold expression per row. onSizeMismatch allocates both arrays before loadValue
 * fills them.
 */
package com.prirevik.dragonslayer.game.data.expedition;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

import org.meldevel.ExpressionParser;

public class ExpeditionStats$RewardStats extends GeneralStats<Integer, RewardField> {
    protected int[] itemCounts;
    protected ExpressionParser[] goldRewards;

    public ExpeditionStats$RewardStats() {
        register("expeditionRewards.tab", Integer.class, RewardField.class);
    }

    /**
     * Both arrays get the expected length, so gold entries start as null and item counts as 0
     * until a row supplies them.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void onSizeMismatch(int expected, int actual) {
        this.itemCounts = new int[expected];
        this.goldRewards = new ExpressionParser[expected];
    }

    @Override // com.prirevik.common.stats.GeneralStats
    protected void loadValue(Integer key, RewardField field, String value) {
        switch (field) {
            case GOLD:
                // The gold cell text is passed unparsed to the ExpressionParser constructor, so any check on its
                // format happens there.
                this.goldRewards[key.intValue()] = new ExpressionParser(value);
                return;
            // The item count passes 1 as the second argument to parseIntOr. A key outside the
            // array bounds throws.
            case NUM_ITEMS:
                this.itemCounts[key.intValue()] = ParseUtil.parseIntOr(value, 1);
                return;
            default:
                return;
        }
    }
}
