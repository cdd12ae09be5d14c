/*
 * Eagerly built singleton of the shared gear table, created with the name
 * electroyetigearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class ElectroyetiGearStats extends BaseHeroGearStats {
    private static ElectroyetiGearStats instance = new ElectroyetiGearStats("electroyetigearstats.tab");

    public static ElectroyetiGearStats getInstance() {
        return instance;
    }

    protected ElectroyetiGearStats(String file) {
        super(file);
    }
}
