/*
 * Eagerly built singleton of the shared gear table, created with the name snapdragongearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class SnapDragonGearStats extends BaseHeroGearStats {
    private static SnapDragonGearStats instance = new SnapDragonGearStats("snapdragongearstats.tab");

    public static SnapDragonGearStats getInstance() {
        return instance;
    }

    protected SnapDragonGearStats(String file) {
        super(file);
    }
}
