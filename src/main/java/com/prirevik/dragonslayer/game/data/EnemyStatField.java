/*
 * Column keys of the enemy table; each one fills one EnemyLevelData field.
 */
package com.prirevik.dragonslayer.game.data;

enum EnemyStatField {
    ENEMY_LEVEL,
    ENEMY_STARS,
    ENEMY_RARITY,
    EXP_REWARD,
    ENVIRONMENT,
    STAGE_ONE,
    STAGE_TWO,
    STAGE_THREE
}
