/*
 * Eagerly built singleton of the shared gear table, created with the name moondrakegearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class MoonDrakeGearStats extends BaseHeroGearStats {
    private static MoonDrakeGearStats instance = new MoonDrakeGearStats("moondrakegearstats.tab");

    public static MoonDrakeGearStats getInstance() {
        return instance;
    }

    protected MoonDrakeGearStats(String file) {
        super(file);
    }
}
