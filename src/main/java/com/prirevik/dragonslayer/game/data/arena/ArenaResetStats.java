/*
 * Loads the arena reset cost table into ArenaStats.resetCosts, an array one longer than the row
 * count. The cost for reset count key goes to index key + 1, the same offset
 * ArenaStats.getResetCost reads. An unparsable cost is stored as the fallback 500, not 0.
 */
package com.prirevik.dragonslayer.game.data.arena;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

class ArenaResetStats extends GeneralStats<Integer, ArenaResetCostColumn> {

    protected ArenaResetStats() {
        register("arenaresetcosts.tab", Integer.class, ArenaResetCostColumn.class);
    }

    @Override
    protected void onSizeMismatch(int stats, int enums) {
        ArenaStats.resetCosts = new int[stats + 1];
    }

    @Override
    protected void loadValue(Integer key, ArenaResetCostColumn column, String value) {
        switch (column) {
            case COST: {
                int numResets = key;
                ArenaStats.resetCosts[numResets + 1] = ParseUtil.parseIntOr(value, 500);
                break;
            }
        }
    }

}
