package com.prirevik.dragonslayer.game.data.misc;

/**
 * Types of quest stat conditions.
 *
 */
enum ConditionType {
    /** The server's current time */
    SERVER_TIME,
    /** The time of day on the server. */
    SERVER_TIME_OF_DAY,
    /** The time of day in the player's time zone. */
    USER_TZ_TIME_OF_DAY,
    /** The player's team level. */
    TEAM_LEVEL,
    /** The player's VIP level. */
    VIP_LEVEL,
    /** Number of daily uses. */
    DAILY_USES,
    /** Number of daily chances. */
    DAILY_CHANCES,
    /** A flag of the profile. */
    USER_FLAG,
    /** A counted stat of the profile. */
    USER_COUNT,
    /** The number of wins at a campaign stage. */
    CAMPAIGN_STAGE_WINS,
    /** The most recent win at a campaign stage. */
    CAMPAIGN_STAGE_LAST_WIN,
    /** Highest star level obtained for campaign stage */
    CAMPAIGN_STAGE_BEST_STARS,
    /** Number of campaign stage wins at the best star level */
    CAMPAIGN_STAGE_WINS_AT_BEST_STARS,
    /** Number of times the profile has completed the specific quest */
    QUEST_COMPLETION_COUNT,
    /** Most recent date the specified quest was completed */
    QUEST_LAST_COMPLETED,
    /** Highest level obtained by a hero. */
    HIGHEST_HERO_LEVEL,
    /** Number of owned heroes. */
    HERO_COUNT,
    /** Number of owned heroes at a minimum rarity. */
    HERO_COUNT_AT_RARITY,
    /** Number of owned heroes at a minimum star level. */
    HERO_COUNT_AT_STARS,
    /** Number of owned heroes at a minimum level. */
    HERO_COUNT_AT_LEVEL,
    /** Number of owned player items. */
    ITEM_COUNT,
    /** The player's guild. */
	GUILD_ID,
}
