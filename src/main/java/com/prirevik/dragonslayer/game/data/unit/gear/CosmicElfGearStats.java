/*
 * Eagerly built singleton of the shared gear table, created with the name cosmicelfgearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class CosmicElfGearStats extends BaseHeroGearStats {
    private static CosmicElfGearStats instance = new CosmicElfGearStats("cosmicelfgearstats.tab");

    public static CosmicElfGearStats getInstance() {
        return instance;
    }

    protected CosmicElfGearStats(String file) {
        super(file);
    }
}
