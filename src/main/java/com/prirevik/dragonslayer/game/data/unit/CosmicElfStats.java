/*
 * Shared instance tracking per-level strength, intellect and agility, with cosmicelfstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class CosmicElfStats extends BaseUnitStats {

    private static CosmicElfStats instance = new CosmicElfStats("FIVE", "cosmicelfstats.tab");

    public static CosmicElfStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected CosmicElfStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
