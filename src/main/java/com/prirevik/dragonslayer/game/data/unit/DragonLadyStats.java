/*
 * Shared instance tracking per-level strength, intellect and agility, with dragonladystats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class DragonLadyStats extends BaseUnitStats {

    private static DragonLadyStats instance = new DragonLadyStats("FIVE", "dragonladystats.tab");

    public static DragonLadyStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected DragonLadyStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
