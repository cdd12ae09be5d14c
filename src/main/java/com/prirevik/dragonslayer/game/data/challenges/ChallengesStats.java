/*
 * Supplies one shared set of enemy and loot difficulty tables for three challenge battle modes.
 * The instance is built eagerly when the class initializes and is returned by getInstance. Its
 * private constructor fills the enemyStats and lootStats maps inherited from DifficultyModeStats,
 * pairing each challenge mode with its own enemy tab file and its own loot tab file.
 */
package com.prirevik.dragonslayer.game.data.challenges;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.game.data.DifficultyModeStats;
import com.prirevik.dragonslayer.game.data.DifficultyModeStats.DifficultyModeEnemyStats;
import com.prirevik.dragonslayer.game.data.DifficultyModeStats.DifficultyModeLootStats;

/**
 * Singleton providing the enemy and loot difficulty stats for the challenge modes
 */
public class ChallengesStats extends DifficultyModeStats {
    private static final ChallengesStats instance = new ChallengesStats();
    
    public static ChallengesStats getInstance() {
        return instance;
    }
    
    private ChallengesStats() {
        // The enemy and loot entries use the same three BattleMode keys, so a new challenge mode
        // needs a line in each group.
        this.enemyStats.put(BattleMode.CHALLENGES_MAGIC_IMMUNE, new DifficultyModeEnemyStats("magicChallengeEnemies.tab", this.getClass()));
        this.enemyStats.put(BattleMode.CHALLENGES_PHYSICAL_IMMUNE, new DifficultyModeEnemyStats("physicalChallengeEnemies.tab", this.getClass()));
        this.enemyStats.put(BattleMode.CHALLENGES_ONLY_DRAGONS, new DifficultyModeEnemyStats("dragonChallengeEnemies.tab", this.getClass()));
        
        this.lootStats.put(BattleMode.CHALLENGES_MAGIC_IMMUNE, new DifficultyModeLootStats("magicChallengeLoot.tab", this.getClass()));
        this.lootStats.put(BattleMode.CHALLENGES_PHYSICAL_IMMUNE, new DifficultyModeLootStats("physicalChallengeLoot.tab", this.getClass()));
        this.lootStats.put(BattleMode.CHALLENGES_ONLY_DRAGONS, new DifficultyModeLootStats("dragonChallengeLoot.tab", this.getClass()));
    }
}
