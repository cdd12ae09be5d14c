/*
 * Eagerly built singleton of the shared gear table, created with the name ninjadwarfgearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class NinjaDwarfGearStats extends BaseHeroGearStats {
    private static NinjaDwarfGearStats instance = new NinjaDwarfGearStats("ninjadwarfgearstats.tab");

    public static NinjaDwarfGearStats getInstance() {
        return instance;
    }

    protected NinjaDwarfGearStats(String file) {
        super(file);
    }
}
