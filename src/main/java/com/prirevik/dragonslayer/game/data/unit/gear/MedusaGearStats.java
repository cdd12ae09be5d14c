/*
 * Eagerly built singleton of the shared gear table, created with the name medusagearstats.tab;
 * getInstance returns it.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class MedusaGearStats extends BaseHeroGearStats {
    private static MedusaGearStats instance = new MedusaGearStats("medusagearstats.tab");

    public static MedusaGearStats getInstance() {
        return instance;
    }

    protected MedusaGearStats(String file) {
        super(file);
    }
}
