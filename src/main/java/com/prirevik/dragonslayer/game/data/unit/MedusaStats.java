/*
 * Shared instance tracking per-level strength, intellect and agility, with medusastats.tab given
 * as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class MedusaStats extends BaseUnitStats {

    private static MedusaStats instance = new MedusaStats("FIVE", "medusastats.tab");

    public static MedusaStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected MedusaStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
