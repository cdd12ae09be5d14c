/*
 * Shared instance tracking per-level strength, intellect and agility, with faithhealerstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class FaithHealerStats extends BaseUnitStats {

    private static FaithHealerStats instance = new FaithHealerStats("FIVE", "faithhealerstats.tab");

    public static FaithHealerStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected FaithHealerStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
