/*
 * Static tests that report whether an entity belongs to team 1 or to team 2.
 */
package com.prirevik.dragonslayer.enummap;

public class TeamChecks {
    public static boolean isStateOne(com.prirevik.dragonslayer.game.entity.Entity entity) {
        return entity.getTeam() == 1;
    }

    public static boolean isStateTwo(com.prirevik.dragonslayer.game.entity.Entity entity) {
        return entity.getTeam() == 2;
    }
}
