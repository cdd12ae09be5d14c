/*
 * Shared instance tracking per-level strength, intellect and agility, with magicdragonstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class MagicDragonStats extends BaseUnitStats {

    private static MagicDragonStats instance = new MagicDragonStats("FIVE", "magicdragonstats.tab");

    public static MagicDragonStats getInstance() {
        return instance;
    }

    /**
     * All three core stats are tracked, so the base allocates all three arrays.
     */
    protected MagicDragonStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
