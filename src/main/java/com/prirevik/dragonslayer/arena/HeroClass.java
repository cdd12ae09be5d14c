/*
 * Hero classes as an enum whose ordinal is the wire form. With DEFAULT as the only constant, 0 is
 * the only ordinal that decodes to a constant of its own.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum HeroClass {
    DEFAULT;

    private static HeroClass[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static HeroClass[] getCachedValues() {
        return cachedValues;
    }

    static {
        // The values() result is cached once, so ordinal lookups do not build a new array each
        // time.
        HeroClass.cachedValues = values();
    }
}
