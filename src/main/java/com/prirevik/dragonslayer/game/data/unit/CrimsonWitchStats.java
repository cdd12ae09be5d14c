/*
 * Shared instance tracking per-level strength, intellect and agility, with crimsonwitchstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class CrimsonWitchStats extends BaseUnitStats {

    /**
     * Created at class initialization with "FIVE" as stats name; getInstance hands out this one
     * object.
     */
    private static CrimsonWitchStats instance = new CrimsonWitchStats("FIVE", "crimsonwitchstats.tab");

    public static CrimsonWitchStats getInstance() {
        return instance;
    }

    protected CrimsonWitchStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
