/*
 * Lists item rarities whose ordinals travel on the wire; values() is taken once in the static
 * block and shared, so lookups by ordinal cost no array copy.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 * The rarities after DEFAULT ascend: callers compare ordinals to rank them.
 */
public enum Rarity {
    DEFAULT,
    WHITE,
    GREEN,
    GREEN_1,
    BLUE,
    BLUE_1,
    BLUE_2,
    PURPLE,
    PURPLE_1,
    PURPLE_2,
    PURPLE_3;

    /**
     * Set once during class initialization.
     */
    private static Rarity[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static Rarity[] getCachedValues() {
        return cachedValues;
    }

    static {
        Rarity.cachedValues = values();
    }
}
