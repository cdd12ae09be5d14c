package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

/**
 * Stats for this unit are read from snapdragonstats.tab, with FIVE as the top rank.
 */
public class SnapDragonStats extends BaseUnitStats {
    /**
     * The singleton instance of this stats object.
     */
    private static SnapDragonStats instance = new SnapDragonStats("FIVE", "snapdragonstats.tab");
    
    public static SnapDragonStats getInstance() {
    	return instance;
    }
    
    /**
     * Creates a new stats object.
     */
    protected SnapDragonStats(String topRank, String shortFileName) {
        // Strength, intellect and agility are the three core stats handed to the base class.
        super(shortFileName, topRank, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
