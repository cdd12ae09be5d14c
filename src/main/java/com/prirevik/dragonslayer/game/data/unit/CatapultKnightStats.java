/*
 * Shared instance tracking per-level strength, intellect and agility, with catapultknightstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class CatapultKnightStats extends BaseUnitStats {

    /**
     * Created at class initialization with "FIVE" as stats name; getInstance hands out this one
     * object.
     */
    private static CatapultKnightStats instance = new CatapultKnightStats("FIVE", "catapultknightstats.tab");

    public static CatapultKnightStats getInstance() {
        return instance;
    }

    protected CatapultKnightStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
