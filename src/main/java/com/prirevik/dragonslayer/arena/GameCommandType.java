/*
 * Lists the commands a client can send, whose ordinals travel on the wire. It keeps one array of
 * the constants so that a decoder can turn an ordinal back into a constant without calling
 * values() each time.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only.
 */
public enum GameCommandType {
    EQUIP_ITEM,
    EVOLVE,
    PROMOTE,
    UNLOCK_HERO,
    UPGRADE_SKILL,
    ADD_HERO_EXP,
    VIEW_TREASURE,
    BUY_STAMINA,
    BUY_POWER_POINTS,
    BUY_GOLD,
    GET_NEW_MAIL_MESSAGES,
    MARK_MAIL_OPENED,
    TAKE_MAIL_ATTACHMENTS,
    REFRESH_TRADER,
    PURCHASE_TRADER_ITEM,
    SELL_ITEM,
    REFRESH_SPECIAL_EVENTS,
    CLAIM_SIGNIN_REWARD,
    DEBUG_COMMAND,
    DEBUG_GIVE_ITEM,
    DEBUG_GIVE_RESOURCE,
    DEBUG_SET_TEAM_LEVEL,
    DEBUG_SET_VIP_LEVEL,
    DEBUG_SET_SIGNINS,
    BUY_NEW_ACCOUNT,
    RESET_ELITE_LEVEL,
    COMPLETE_QUEST,
    RESET_FIGHT_PIT_CHANCES,
    START_FIGHT_PIT_ATTACK,
    CLAIM_FIGHT_PIT_PROMOTION_REWARD,
    CLEAR_FIGHT_PIT_DEMOTION,
    GET_PLAYER_RANKINGS,
    GET_GUILD_RANKINGS,
    REFRESH_SOUL_CHEST_DROPS,
    UPDATE_TIME,
    VIEW_DAILY_QUESTS,
    OPEN_EXPEDITION_CHEST,
    CREATE_GUILD,
    POST_HERO,
    GET_HEROES_FOR_HIRE,
    HIRE_HERO,
    DISBAND_GUILD,
    REVIEW_APP,
    SKIPPED_REVIEW,
    NEVER_REVIEW,
    THIRD_PARTY_QUEST_UPDATE;

    /**
     * Java's values() builds a new array on every call. Filling this field once lets every decode
     * share a single array.
     */
    private static GameCommandType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static GameCommandType[] getCachedValues() {
        return cachedValues;
    }

    static {
        // This runs in the enum's static initializer, after all the constants exist. So the cache
        // is already filled the first time getCachedValues can be reached.
        GameCommandType.cachedValues = values();
    }
}
