/*
 * Shared instance tracking per-level strength, intellect and agility, with darkdraculstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class DarkDraculStats extends BaseUnitStats {

    private static DarkDraculStats instance = new DarkDraculStats("FIVE", "darkdraculstats.tab");

    public static DarkDraculStats getInstance() {
        return instance;
    }

    /**
     * All three core stats are tracked, so the base allocates all three arrays.
     */
    protected DarkDraculStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
