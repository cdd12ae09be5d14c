/*
 * Lists the currency kinds. Each constant's position is its wire number, and values() is kept once
 * in a static array for decoders.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum CurrencyType {
    DEFAULT,
    GOLD,
    DIAMONDS,
    FREE_DIAMONDS,
    PAID_DIAMONDS,
    VIP_TICKETS,
    STAMINA,
    TEAM_XP,
    FIGHT_TOKENS,
    EXPEDITION_TOKENS,
    POWER_POINTS,
    GUILD_TOKENS,
    SILVER_CHEST,
    GOLD_CHEST,
    SOUL_CHEST;

    private static CurrencyType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static CurrencyType[] getCachedValues() {
        return cachedValues;
    }

    static {
        // Runs when the class initialises, after the constants exist, so getCachedValues never
        // returns null once it can be called.
        CurrencyType.cachedValues = values();
    }
}
