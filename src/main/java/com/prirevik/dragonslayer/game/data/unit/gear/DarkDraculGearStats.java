/*
 * Eagerly built singleton of the shared gear table, created with the name darkdraculgearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class DarkDraculGearStats extends BaseHeroGearStats {
    private static DarkDraculGearStats instance = new DarkDraculGearStats("darkdraculgearstats.tab");

    public static DarkDraculGearStats getInstance() {
        return instance;
    }

    protected DarkDraculGearStats(String file) {
        super(file);
    }
}
