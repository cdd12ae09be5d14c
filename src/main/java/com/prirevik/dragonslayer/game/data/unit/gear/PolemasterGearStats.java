/*
 * Eagerly built singleton of the shared gear table, created with the name polemastergearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class PolemasterGearStats extends BaseHeroGearStats {
    private static PolemasterGearStats instance = new PolemasterGearStats("polemastergearstats.tab");

    public static PolemasterGearStats getInstance() {
        return instance;
    }

    protected PolemasterGearStats(String file) {
        super(file);
    }
}
