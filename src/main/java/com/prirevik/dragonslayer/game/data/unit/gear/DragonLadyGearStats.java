/*
 * Eagerly built singleton of the shared gear table, created with the name dragonladygearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class DragonLadyGearStats extends BaseHeroGearStats {
    private static DragonLadyGearStats instance = new DragonLadyGearStats("dragonladygearstats.tab");

    public static DragonLadyGearStats getInstance() {
        return instance;
    }

    protected DragonLadyGearStats(String file) {
        super(file);
    }
}
