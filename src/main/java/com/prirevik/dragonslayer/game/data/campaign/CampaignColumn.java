/*
 * Names the columns of a campaign data file; CampaignTable switches on them to route each cell to
 * a per-level setter.
 */
package com.prirevik.dragonslayer.game.data.campaign;

enum CampaignColumn {
    ENEMY_LEVEL,
    ENEMY_STARS,
    ENEMY_RARITY,
    STAMINA_COST,
    IS_MAJOR,
    EXP_REWARD,
    STAGE_ONE,
    STAGE_TWO,
    STAGE_THREE,
    PRIMARY_LOOT,
    SECONDARY_LOOT,
    ENVIRONMENT,
}
