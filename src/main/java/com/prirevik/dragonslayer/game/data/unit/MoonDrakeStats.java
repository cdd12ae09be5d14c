/*
 * Shared instance tracking per-level strength, intellect and agility, with moondrakestats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class MoonDrakeStats extends BaseUnitStats {

    /**
     * Created at class initialization with "FIVE" as stats name; getInstance hands out this one
     * object.
     */
    private static MoonDrakeStats instance = new MoonDrakeStats("FIVE", "moondrakestats.tab");

    public static MoonDrakeStats getInstance() {
        return instance;
    }

    protected MoonDrakeStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
