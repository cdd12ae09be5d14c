/*
 * Eagerly built singleton of the shared gear table, created with the name brozerkergearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class BrozerkerGearStats extends BaseHeroGearStats {
    private static BrozerkerGearStats instance = new BrozerkerGearStats("brozerkergearstats.tab");

    public static BrozerkerGearStats getInstance() {
        return instance;
    }

    protected BrozerkerGearStats(String file) {
        super(file);
    }
}
