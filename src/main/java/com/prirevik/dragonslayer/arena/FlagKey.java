/*
 * Lists the flag keys in wire-ordinal order and builds their values() array once, at class load,
 * for getCachedValues to share.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum FlagKey {
    DEFAULT,
    TL5,
    TL7,
    TL10,
    DEFEAT_1_1;

    private static FlagKey[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static FlagKey[] getCachedValues() {
        return cachedValues;
    }

    static {
        // Runs once, after every constant exists.
        FlagKey.cachedValues = values();
    }
}
