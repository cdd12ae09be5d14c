/*
 * Eagerly built singleton of the shared gear table, created with the name aquaticmangearstats.tab;
 * getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class AquaticManGearStats extends BaseHeroGearStats {
    private static AquaticManGearStats instance = new AquaticManGearStats("aquaticmangearstats.tab");

    public static AquaticManGearStats getInstance() {
        return instance;
    }

    protected AquaticManGearStats(String file) {
        super(file);
    }
}
