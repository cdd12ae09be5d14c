/*
 * Shared instance tracking per-level strength, intellect and agility, with ninjadwarfstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class NinjaDwarfStats extends BaseUnitStats {

    private static NinjaDwarfStats instance = new NinjaDwarfStats("FIVE", "ninjadwarfstats.tab");

    public static NinjaDwarfStats getInstance() {
        return instance;
    }

    /**
     * All three core stats are tracked, so the base allocates all three arrays.
     */
    protected NinjaDwarfStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
