/*
 * Eagerly built singleton of the shared gear table, created with the name
 * unstableunderstudygearstats.tab; getInstance hands out that one shared object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class UnstableUnderstudyGearStats extends BaseHeroGearStats {
    private static UnstableUnderstudyGearStats instance = new UnstableUnderstudyGearStats("unstableunderstudygearstats.tab");

    public static UnstableUnderstudyGearStats getInstance() {
        return instance;
    }

    protected UnstableUnderstudyGearStats(String file) {
        super(file);
    }
}
