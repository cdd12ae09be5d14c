/*
 * Shared instance tracking per-level strength, intellect and agility, with hydrastats.tab given as
 * its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class HydraStats extends BaseUnitStats {

    /**
     * Created at class initialization with "FIVE" as stats name; getInstance hands out this one
     * object.
     */
    private static HydraStats instance = new HydraStats("FIVE", "hydrastats.tab");

    public static HydraStats getInstance() {
        return instance;
    }

    protected HydraStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
