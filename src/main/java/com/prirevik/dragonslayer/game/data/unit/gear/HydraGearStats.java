/*
 * Eagerly built singleton of the shared gear table, created with the name hydragearstats.tab;
 * getInstance returns it.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class HydraGearStats extends BaseHeroGearStats {
    private static HydraGearStats instance = new HydraGearStats("hydragearstats.tab");

    public static HydraGearStats getInstance() {
        return instance;
    }

    protected HydraGearStats(String file) {
        super(file);
    }
}
