package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

/**
 * Stats for this unit are read from shadowassassinstats.tab, with FIVE as the top rank.
 */
public class ShadowAssassinStats extends BaseUnitStats {
    /**
     * The singleton instance of this stats object.
     */
    private static ShadowAssassinStats instance = new ShadowAssassinStats("FIVE", "shadowassassinstats.tab");
    
    public static ShadowAssassinStats getInstance() {
    	return instance;
    }
    
    /**
     * Creates a new stats object.
     */
    protected ShadowAssassinStats(String topRank, String shortFileName) {
        // Strength, intellect and agility are the three core stats handed to the base class.
        super(shortFileName, topRank, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
