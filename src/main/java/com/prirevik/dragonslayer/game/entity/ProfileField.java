/*
 * Names the player-profile fields whose changes get posted, such as MAILBOX, and maps each
 * currency kind to the field it affects.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.CurrencyType;

public enum ProfileField {
    DIAMONDS, NAME, LANGUAGE, GOLD, STAMINA, TEAM_LEVEL,
    TEAM_XP, VIP_TICKETS, VIP_LEVEL, ITEMS, HEROES,
    QUEST_PROGRESS, AVATAR, MAILBOX, FIGHT_TOKENS,
    SIGNIN, MONTHLY_CARD, GUILD, GUILD_TOKENS;

    // Maps a currency to the profile field it changes, or null if none does
    public static ProfileField fromResource(CurrencyType currencyType) {
        switch (currencyType) {
            // All three diamond kinds map to DIAMONDS, so a change to any of them reports the same
            // field.
            case DIAMONDS:
            case FREE_DIAMONDS:
            case PAID_DIAMONDS:
                return DIAMONDS;

            case GOLD:
                return GOLD;

            case STAMINA:
                return STAMINA;

            case TEAM_XP:
                return TEAM_XP;

            case VIP_TICKETS:
                return VIP_TICKETS;

            case FIGHT_TOKENS:
                return FIGHT_TOKENS;

            case GUILD_TOKENS:
                return GUILD_TOKENS;

            // Any other currency, DEFAULT included, yields null, so callers must check before use.
            // A null argument throws NullPointerException in the switch.
            default:
                return null;
        }
    }
}
