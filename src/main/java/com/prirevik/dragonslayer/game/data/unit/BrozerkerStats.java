/*
 * Shared instance tracking per-level strength, intellect and agility, with brozerkerstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class BrozerkerStats extends BaseUnitStats {

    private static BrozerkerStats instance = new BrozerkerStats("FIVE", "brozerkerstats.tab");

    public static BrozerkerStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected BrozerkerStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
