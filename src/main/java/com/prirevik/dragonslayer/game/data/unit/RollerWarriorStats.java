package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

/**
 * Stats for this unit are read from rollerwarriorstats.tab, with FIVE as the top rank.
 */
public class RollerWarriorStats extends BaseUnitStats {
    /**
     * The singleton instance of this stats object.
     */
    private static RollerWarriorStats instance = new RollerWarriorStats("FIVE", "rollerwarriorstats.tab");
    
    public static RollerWarriorStats getInstance() {
    	return instance;
    }
    
    /**
     * Creates a new stats object.
     */
    protected RollerWarriorStats(String topRank, String shortFileName) {
        // Strength, intellect and agility are the three core stats handed to the base class.
        super(shortFileName, topRank, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
