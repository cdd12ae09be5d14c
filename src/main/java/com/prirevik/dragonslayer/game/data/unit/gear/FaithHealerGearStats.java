/*
 * Eagerly built singleton of the shared gear table, created with the name
 * faithhealergearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class FaithHealerGearStats extends BaseHeroGearStats {
    private static FaithHealerGearStats instance = new FaithHealerGearStats("faithhealergearstats.tab");

    public static FaithHealerGearStats getInstance() {
        return instance;
    }

    protected FaithHealerGearStats(String file) {
        super(file);
    }
}
