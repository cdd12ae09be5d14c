/*
 * Eagerly built singleton of the shared gear table, created with the name
 * shadowassassingearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class ShadowAssassinGearStats extends BaseHeroGearStats {
    private static ShadowAssassinGearStats instance = new ShadowAssassinGearStats("shadowassassingearstats.tab");

    public static ShadowAssassinGearStats getInstance() {
        return instance;
    }

    protected ShadowAssassinGearStats(String file) {
        super(file);
    }
}
