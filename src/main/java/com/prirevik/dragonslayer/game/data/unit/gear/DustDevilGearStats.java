/*
 * Eagerly built singleton of the shared gear table, created with the name dustdevilgearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class DustDevilGearStats extends BaseHeroGearStats {
    private static DustDevilGearStats instance = new DustDevilGearStats("dustdevilgearstats.tab");

    public static DustDevilGearStats getInstance() {
        return instance;
    }

    protected DustDevilGearStats(String file) {
        super(file);
    }
}
