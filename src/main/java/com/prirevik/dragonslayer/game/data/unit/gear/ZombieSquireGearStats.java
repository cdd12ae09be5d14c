/*
 * Eagerly built singleton of the shared gear table, created with the name
 * zombiesquiregearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class ZombieSquireGearStats extends BaseHeroGearStats {
    private static ZombieSquireGearStats instance = new ZombieSquireGearStats("zombiesquiregearstats.tab");

    public static ZombieSquireGearStats getInstance() {
        return instance;
    }

    protected ZombieSquireGearStats(String file) {
        super(file);
    }
}
