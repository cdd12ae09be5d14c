/*
 * Eagerly built singleton of the shared gear table, created with the name
 * rollerwarriorgearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class RollerWarriorGearStats extends BaseHeroGearStats {
    private static RollerWarriorGearStats instance = new RollerWarriorGearStats("rollerwarriorgearstats.tab");

    public static RollerWarriorGearStats getInstance() {
        return instance;
    }

    protected RollerWarriorGearStats(String file) {
        super(file);
    }
}
