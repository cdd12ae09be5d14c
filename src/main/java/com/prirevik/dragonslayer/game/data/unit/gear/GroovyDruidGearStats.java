/*
 * Eagerly built singleton of the shared gear table, created with the name
 * groovydruidgearstats.tab; getInstance hands out that one object.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

public class GroovyDruidGearStats extends BaseHeroGearStats {
    private static GroovyDruidGearStats instance = new GroovyDruidGearStats("groovydruidgearstats.tab");

    public static GroovyDruidGearStats getInstance() {
        return instance;
    }

    protected GroovyDruidGearStats(String file) {
        super(file);
    }
}
