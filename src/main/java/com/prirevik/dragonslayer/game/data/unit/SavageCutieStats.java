package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

/**
 * Stats for this unit are read from savagecutiestats.tab, with FIVE as the top rank.
 */
public class SavageCutieStats extends BaseUnitStats {
    /**
     * The singleton instance of this stats object.
     */
    private static SavageCutieStats instance = new SavageCutieStats("FIVE", "savagecutiestats.tab");
    
    public static SavageCutieStats getInstance() {
    	return instance;
    }
    
    /**
     * Creates a new stats object.
     */
    protected SavageCutieStats(String topRank, String shortFileName) {
        // Strength, intellect and agility are the three core stats handed to the base class.
        super(shortFileName, topRank, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
