/*
 * Loads the arena hero XP table into ArenaStats.heroExp, an array one longer than the row count.
 * Each EXP cell for arena level key is stored at index key + 1, so level 0 lands at index 1, and a
 * non-numeric cell stores the fallback 0.
 */
package com.prirevik.dragonslayer.game.data.arena;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

class ArenaHeroEXPStats extends GeneralStats<Integer, ArenaHeroExpColumn> {

    protected ArenaHeroEXPStats() {
        register("arenaheroxp.tab", Integer.class, ArenaHeroExpColumn.class);
    }

    @Override
    protected void onSizeMismatch(int stats, int enums) {
        ArenaStats.heroExp = new int[stats + 1];
    }

    @Override
    protected void loadValue(Integer key, ArenaHeroExpColumn column, String value) {
        switch (column) {
            case EXP: {
                int arenaLevel = key;
                ArenaStats.heroExp[arenaLevel + 1] = ParseUtil.parseIntOr(value, 0);
                break;
            }
        }
    }

}
