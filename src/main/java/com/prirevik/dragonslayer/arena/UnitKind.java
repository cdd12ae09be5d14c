/*
 * Lists the offer badges and keeps one array of the constants, built once at class load, so a
 * decoder maps an ordinal to its constant without a fresh values() copy.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep NONE at index 0 as the fallback.
 * The badge shown on a store offer.
 */
public enum UnitKind {
    NONE,
    ONE_TIME_OFFER,
    SALE,
    MOST_POPULAR,
    BEST_VALUE;

    private static UnitKind[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static UnitKind[] getCachedValues() {
        return cachedValues;
    }

    static {
        UnitKind.cachedValues = values();
    }
}
