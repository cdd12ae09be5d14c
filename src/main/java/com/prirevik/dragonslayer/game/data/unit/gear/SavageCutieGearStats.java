/*
 * Eagerly built singleton of the shared gear table, created with the name
 * savagecutiegearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class SavageCutieGearStats extends BaseHeroGearStats {
    private static SavageCutieGearStats instance = new SavageCutieGearStats("savagecutiegearstats.tab");

    public static SavageCutieGearStats getInstance() {
        return instance;
    }

    protected SavageCutieGearStats(String file) {
        super(file);
    }
}
