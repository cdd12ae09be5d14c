/*
 * Eagerly built singleton of the shared gear table, created with the name
 * centaurofattentiongearstats.tab; getInstance hands out that one shared object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class CentaurOfAttentionGearStats extends BaseHeroGearStats {
    private static CentaurOfAttentionGearStats instance = new CentaurOfAttentionGearStats("centaurofattentiongearstats.tab");

    public static CentaurOfAttentionGearStats getInstance() {
        return instance;
    }

    protected CentaurOfAttentionGearStats(String file) {
        super(file);
    }
}
