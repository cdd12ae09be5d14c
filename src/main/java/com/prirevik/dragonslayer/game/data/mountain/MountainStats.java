/*
 * Shared instance that registers enemy and loot tables for the two mountain battle modes, caves
 * and summit, in maps inherited from the base.
 */
package com.prirevik.dragonslayer.game.data.mountain;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.game.data.DifficultyModeStats;
import com.prirevik.dragonslayer.game.data.DifficultyModeStats.DifficultyModeEnemyStats;
import com.prirevik.dragonslayer.game.data.DifficultyModeStats.DifficultyModeLootStats;

public class MountainStats extends DifficultyModeStats {

    /**
     * Built during class initialization, so all four table objects exist before getInstance can
     * return it.
     */
    private static final MountainStats instance = new MountainStats();

    public static MountainStats getInstance() {
        return instance;
    }

    private MountainStats() {
        // Each entry pairs a mode with its table file name and this class, as getClass() gives it.
        enemyStats.put(BattleMode.THE_MOUNTAIN_CAVES, new DifficultyModeEnemyStats("cavesEnemies.tab", getClass()));
        enemyStats.put(BattleMode.THE_MOUNTAIN_SUMMIT, new DifficultyModeEnemyStats("summitEnemies.tab", getClass()));

        lootStats.put(BattleMode.THE_MOUNTAIN_CAVES, new DifficultyModeLootStats("cavesLoot.tab", getClass()));
        lootStats.put(BattleMode.THE_MOUNTAIN_SUMMIT, new DifficultyModeLootStats("summitLoot.tab", getClass()));
    }
}
