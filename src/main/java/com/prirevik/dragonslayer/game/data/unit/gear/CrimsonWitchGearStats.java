/*
 * Eagerly built singleton of the shared gear table, created with the name
 * crimsonwitchgearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class CrimsonWitchGearStats extends BaseHeroGearStats {
    private static CrimsonWitchGearStats instance = new CrimsonWitchGearStats("crimsonwitchgearstats.tab");

    public static CrimsonWitchGearStats getInstance() {
        return instance;
    }

    protected CrimsonWitchGearStats(String file) {
        super(file);
    }
}
