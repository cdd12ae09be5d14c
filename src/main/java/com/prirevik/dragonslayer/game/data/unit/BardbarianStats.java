/*
 * Shared instance tracking per-level strength, intellect and agility, with bardbarianstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class BardbarianStats extends BaseUnitStats {

    /**
     * Created at class initialization with "FIVE" as stats name; getInstance hands out this one
     * object.
     */
    private static BardbarianStats instance = new BardbarianStats("FIVE", "bardbarianstats.tab");

    public static BardbarianStats getInstance() {
        return instance;
    }

    protected BardbarianStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
