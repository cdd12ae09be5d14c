package com.prirevik.dragonslayer.game.data.arena;

/**
 * Keys for the arena constants table; each is read with getConstant, which gives 0 for any key
 * missing from the table.
 */
public enum ArenaConstantKey {

    LEAGUE_SIZE, // Number of players per arena league
    PROMOTION_POSITIONS, // Number of positions promoted at the conclusion of the Arena league
    PROMOTION_LEAGUE_SIZE,
    COPPER_PROMOTE_TIME,
    BRONZE_PROMOTE_TIME,
    SILVER_PROMOTE_TIME,
    GOLD_PROMOTE_TIME,
    PLATINUM_PROMOTE_TIME,
    SKIP_COOLDOWN_COST, // Cost to skip Arena cooldowns
    DEFENSE_REWARD,
    DAILY_REWARD_HOUR, // Hour of day when daily rewards are awarded
    DAILY_REWARD_EXPIRATION, // How long daily rewards are retained before being dismissed
    DEMOTION_START_DELAY,
    DEMOTION_RANK_WINDOW,
    DEMOTION_TIME_WINDOW,
    COOLDOWN_DURATION;

}
