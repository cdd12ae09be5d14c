/*
 * Eagerly built singleton of the shared gear table, created with the name bardbariangearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class BardbarianGearStats extends BaseHeroGearStats {
    private static BardbarianGearStats instance = new BardbarianGearStats("bardbariangearstats.tab");

    public static BardbarianGearStats getInstance() {
        return instance;
    }

    protected BardbarianGearStats(String file) {
        super(file);
    }
}
