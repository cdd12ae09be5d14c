/*
 * Eagerly built singleton of the shared gear table, created with the name
 * magicdragongearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class MagicDragonGearStats extends BaseHeroGearStats {
    private static MagicDragonGearStats instance = new MagicDragonGearStats("magicdragongearstats.tab");

    public static MagicDragonGearStats getInstance() {
        return instance;
    }

    protected MagicDragonGearStats(String file) {
        super(file);
    }
}
