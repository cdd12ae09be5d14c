/*
 * Shared instance tracking per-level strength, intellect and agility, with groovydruidstats.tab
 * given as its table file.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class GroovyDruidStats extends BaseUnitStats {

    private static GroovyDruidStats instance = new GroovyDruidStats("FIVE", "groovydruidstats.tab");

    public static GroovyDruidStats getInstance() {
        return instance;
    }

    /**
     * Takes the stats name before the file name and swaps them for the base.
     */
    protected GroovyDruidStats(String statsName, String fileName) {
        super(fileName, statsName, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
    }
}
