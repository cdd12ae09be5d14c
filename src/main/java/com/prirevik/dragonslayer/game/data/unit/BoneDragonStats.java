/*
 * Shared instance tracking per-level strength, intellect and agility, with bonedragonstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class BoneDragonStats extends BaseUnitStats {

    private static BoneDragonStats instance = new BoneDragonStats("FIVE", "bonedragonstats.tab");

    public static BoneDragonStats getInstance() {
        return instance;
    }

    /**
     * All three core stats are tracked, so the base allocates all three arrays.
     */
    protected BoneDragonStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
