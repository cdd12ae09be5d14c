/*
 * Eagerly built singleton of the shared gear table, created with the name
 * catapultknightgearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class CatapultKnightGearStats extends BaseHeroGearStats {
    private static CatapultKnightGearStats instance = new CatapultKnightGearStats("catapultknightgearstats.tab");

    public static CatapultKnightGearStats getInstance() {
        return instance;
    }

    protected CatapultKnightGearStats(String file) {
        super(file);
    }
}
