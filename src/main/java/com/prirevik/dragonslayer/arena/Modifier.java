/*
 * Three constants whose values array is captured once when the class initializes; getCachedValues
 * hands that same array to decoders, so mapping an ordinal avoids the fresh copy each values()
 * call returns.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 * Keys of the string-valued battle state a hero carries between fights.
 */
public enum Modifier {
    DEFAULT,
    ZOMBIE_REVIVED,
    HIT_ANIMATIONS;

    private static Modifier[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static Modifier[] getCachedValues() {
        return cachedValues;
    }

    static {
        Modifier.cachedValues = values();
    }
}
