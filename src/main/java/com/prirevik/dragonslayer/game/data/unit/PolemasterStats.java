/*
 * Shared instance tracking per-level strength, intellect and agility, with polemasterstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class PolemasterStats extends BaseUnitStats {

    private static PolemasterStats instance = new PolemasterStats("FIVE", "polemasterstats.tab");

    public static PolemasterStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected PolemasterStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
