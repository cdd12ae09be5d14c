/*
 * Lists the kinds of timer and keeps one array of the constants, so a decoder can turn an ordinal
 * into a constant without the new array that each values() call builds.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum TimerType {
    DEFAULT,
    THE_SUMMIT_ATTACK,
    THE_CAVES_ATTACK,
    CHALLENGES_MAGIC_ATTACK,
    CHALLENGES_PHYSICAL_ATTACK,
    CHALLENGES_DRAGON_ATTACK,
    FIGHT_PIT_ATTACK;

    private static TimerType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static TimerType[] getCachedValues() {
        return cachedValues;
    }

    static {
        TimerType.cachedValues = values();
    }
}
