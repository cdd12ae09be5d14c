/*
 * Shared instance tracking per-level strength, intellect and agility, with
 * centaurofattentionstats.tab given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class CentaurOfAttentionStats extends BaseUnitStats {

    private static CentaurOfAttentionStats instance = new CentaurOfAttentionStats("FIVE", "centaurofattentionstats.tab");

    public static CentaurOfAttentionStats getInstance() {
        return instance;
    }

    /**
     * All three core stats are tracked, so the base allocates all three per-level arrays.
     */
    protected CentaurOfAttentionStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
