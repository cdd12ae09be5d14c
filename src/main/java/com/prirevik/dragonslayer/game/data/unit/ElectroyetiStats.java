/*
 * Shared instance tracking per-level strength, intellect and agility, with electroyetistats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class ElectroyetiStats extends BaseUnitStats {

    private static ElectroyetiStats instance = new ElectroyetiStats("FIVE", "electroyetistats.tab");

    public static ElectroyetiStats getInstance() {
        return instance;
    }

    /**
     * All three core stats are tracked, so the base allocates all three arrays.
     */
    protected ElectroyetiStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
