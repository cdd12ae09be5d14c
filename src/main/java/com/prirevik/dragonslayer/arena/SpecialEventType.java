/*
 * Lists the kinds of special event and keeps one array of the constants, so a decoder can turn an
 * ordinal into a constant without calling values(), which builds a new array on every call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum SpecialEventType {
    DEFAULT,
    FREE_ITEM_AT_TEAM_LEVEL_X,
    FREE_RESOURCE_AT_TEAM_LEVEL_X,
    FREE_ITEM_AFTER_FIRST_PURCHASE,
    FREE_RESOURCE_AFTER_FIRST_PURCHASE,
    FREE_ITEM_AFTER_FIRST_DAILY_PURCHASE,
    FREE_RESOURCE_AFTER_FIRST_DAILY_PURCHASE,
    ITEM_DROP_BONUS,
    RESOURCE_DROP_BONUS,
    TRADER_DISCOUNT,
    FIGHT_PIT_REWARDS_BONUS,
    MODES_OPEN;

    private static SpecialEventType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static SpecialEventType[] getCachedValues() {
        return cachedValues;
    }

    static {
        // Runs once when the class initializes, so getCachedValues never returns null.
        SpecialEventType.cachedValues = values();
    }
}
