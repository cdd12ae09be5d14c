/*
 * Shared instance tracking per-level strength, intellect and agility, with dustdevilstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class DustDevilStats extends BaseUnitStats {

    /**
     * Created at class initialization with "FIVE" as stats name; getInstance hands out this one
     * object.
     */
    private static DustDevilStats instance = new DustDevilStats("FIVE", "dustdevilstats.tab");

    public static DustDevilStats getInstance() {
        return instance;
    }

    protected DustDevilStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
