/*
 * Shared instance tracking per-level strength, intellect and agility, with aquaticmanstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class AquaticManStats extends BaseUnitStats {

    private static AquaticManStats instance = new AquaticManStats("FIVE", "aquaticmanstats.tab");

    public static AquaticManStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected AquaticManStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
