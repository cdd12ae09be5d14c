/*
 * Eagerly built singleton of the shared gear table, created with the name bonedragongearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class BoneDragonGearStats extends BaseHeroGearStats {
    private static BoneDragonGearStats instance = new BoneDragonGearStats("bonedragongearstats.tab");

    public static BoneDragonGearStats getInstance() {
        return instance;
    }

    protected BoneDragonGearStats(String file) {
        super(file);
    }
}
