/*
 * Lists the arena leagues that wire ordinals are decoded into, with DEFAULT as the fallback.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 * The leagues ascend and CHALLENGER is the highest.
 */
public enum ArenaMode {
    DEFAULT,
    COPPER,
    BRONZE,
    SILVER,
    GOLD,
    PLATINUM,
    CHALLENGER;

    /**
     * Holds the single values() array built at class load, instead of a new copy on every decode.
     */
    private static ArenaMode[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ArenaMode[] getCachedValues() {
        return cachedValues;
    }

    static {
        ArenaMode.cachedValues = values();
    }
}
