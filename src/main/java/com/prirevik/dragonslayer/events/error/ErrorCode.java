package com.prirevik.dragonslayer.events.error;

/**
 * This organizes the error codes. When adding to this list, a resource bundle needs to be
 * updated to include a localization for the new error message.
 */
public enum ErrorCode {
     /**
      * Each constant's name is the key looked up in the errors resource bundle, so renaming one
      * needs the bundle key renamed too.
      */
     ERROR,

    INTERNAL_SERVER_CONNECTION_DOWN,
    TOO_MANY_REQUESTS,

    USER_REQUIRED,
    NOT_ENOUGH_GOLD,
    NOT_ENOUGH_DIAMONDS,
    PURCHASE_ERROR,
    TRANSACTION_ALREADY_COMPLETE,
    CANT_FIND_HOST,
    CANT_CONNECT,

    SERVER_TIMEOUT,
    GENERIC_CONNECTION_ERROR,
    SERVER_CONNECTION_LOST,

    BAD_TIME,
    INVALID_RECEIPT,

    // Inventory Errors
    ITEM_SLOT_FULL,
    DONT_HAVE_ITEM,
    WRONG_ITEM,
    AT_MAX_STARS,
    NOT_ENOUGH_STONES,
    AT_MAX_RARITY,
    MISSING_GEAR,

    // Skill errors
    DONT_HAVE_SKILL,
    SKILL_AT_HERO_LEVEL,

    // Hero errors
    NOT_ENOUGH_POWER_POINTS,
    ALREADY_HAVE_HERO,
    HERO_ABOVE_TEAM_LEVEL,
    NOT_ENOUGH_STAMINA,
    MAX_LEVEL_HERO,
    MAX_HERO_FOR_TEAM_LEVEL,

    // User errors
    STAMINA_FULL,
    STAMINA_PURCHASES_USED,
    GOLD_PURCHASES_USED,
    POWER_POINTS_FULL,

    // Other assorted errors
    NOT_ENOUGH_CHESTS,
    BUY_CHEST_VERIFICATION_ERROR,
    MAIL_MESSAGE_NOT_FOUND,
    CRAFTING_MISSING_PARTS,
    TRADER_ITEM_NOT_FOUND,
    CANT_SELL_ITEM,
    NOT_ENOUGH_RAID_TICKETS,
    CANT_CLAIM_REWARD,
    AVATAR_NOT_UNLOCKED,
    TOO_MANY_HEROES,
    MISSING_HERO,
    INVALID_LOOT,
    NO_ELITE_CAMPAIGN_RESETS_LEFT,
    HERO_LEVEL_TOO_LOW,
    FEATURE_NOT_UNLOCKED,
    NOT_ENOUGH_DAILY_CHANCES,

    // Campaign errors
    CAMPAIGN_LEVEL_LOCKED,
    CAMPAIGN_LEVEL_RAID_LOCKED,
    QUEST_REQUIREMENTS_NOT_SATISFIED,
    HERO_REQUIRED,

    // Fight pit errors
    FIGHT_PIT_RESETS_USED,
    FIGHT_PIT_ON_COOLDOWN,
    FIGHT_PIT_CANT_ATTACK_LOWER,
    FIGHT_PIT_CANT_ATTACK_CROSS,
    NO_ATTACK_SERVER_RESTART,
    NOT_ENOUGH_FIGHT_TOKENS,
    FIGHT_PIT_PROMOTION_REWARD_ALREADY_CLAIMED,
    FIGHT_PIT_CHANCES_USED,
    NO_FIGHT_PIT_DEFENSE,

    // Game mode errors
    TEAM_LEVEL_LOCK,
    GAME_MODE_LOCKED,
    GAME_MODE_CHANCES_GONE,
    GAME_MODE_COOLDOWN,
    GAME_MODE_NOT_OPEN,
    DRAGONS_ONLY,
    EXPEDITION_HERO_TOO_LOW,
    EXPEDITION_HERO_DEAD,
    /**
     * The misspelling is part of the bundle key; correcting it here means changing the localized
     * entries to match.
     */
    NO_AVAILABLE_EXPEDTION_CHEST,

    // Guild errors
    CANT_CREATE_GUILD_WHILE_IN_GUILD,
    ONLY_LEADERS_CAN_ACCEPT_NEW_MEMBERS,
    GUILD_IS_FULL,
    CANT_JOIN_GUILD_WHILE_IN_GUILD,
    CANT_CLAIM_THIS_GUILD,
    ONLY_RULER_CAN_CROWN_LEADER,
    ONLY_RULER_CAN_DEMOTE_OFFICERS,
    ONLY_RULER_CAN_PROMOTE_OFFICERS,
    ONLY_LEADERS_CAN_EDIT_GUILD,
    ONLY_RULER_CAN_EDIT_GUILD_EMBLEM,
    TEAM_LEVEL_TOO_LOW_FOR_GUILD,
    REQUEST_LIMIT,
    GUILD_MEMBERSHIP_CLOSED,
    GUILD_DOES_NOT_EXIST,
    CANT_KICK_LEADERS,
    ONLY_LEADERS_CAN_KICK_FROM_GUILD,
    NOT_IN_GUILD,

    MERCENARY_NO_LONGER_EXISTS,
    MERCENARY_ALREADY_HIRED,
    CANT_HIRE_OWN_HERO,
    HERO_LEVEL_TOO_HIGH_FOR_HIRE,
    CAN_ONLY_USE_ONE_OF_EACH_HERO,
    MERCENARIES_AT_DIFFERENT_GUILD,

    NO_OPPONENTS_FOUND,
    
    ONLY_RULER_CAN_DISBAND,
    
    NOT_ENOUGH_GOLD_NO_ALCHEMY,
    MAX_ENCHANT,
    
    // Crypt Raid Errors
    CRYPT_RAID_OVER,
    CRYPT_RAID_NOT_IN_GUILD,
    CRYPT_RAID_OPPONENT_DEFEATED,
    CRYPT_HERO_USED,
    CRYPT_RAID_ATTACK_IN_PROGRESS,
    CRYPT_RAID_ATTACK_NOT_IN_PROGRESS,
    NOT_ENOUGH_GUILD_TOKENS,
    NOT_ENOUGH_EXPEDITION_TOKENS,
    CRYPT_RAID_OPPONENT_PROGRESSED,
    
    /**
     * The lone semicolon ends the constant list, letting each constant keep its trailing comma.
     */
    ;
    

    /**
     * Returns whether or not the error code corresponds to the team-level-lock error code. This error carries an extra
     * integer that is formatted into its message.
     */
    public static boolean isTeamLevelLocked(ErrorCode code) {
        // A null code throws here, since switching on an enum reads its ordinal.
        switch (code) {
            // Only this code carries an extra integer; callers use this to decide whether to
            // format the message.
            case TEAM_LEVEL_LOCK:
                return true;
        }

        return false;
    }
}
