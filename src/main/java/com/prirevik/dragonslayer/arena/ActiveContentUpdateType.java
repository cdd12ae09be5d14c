/*
 * Lists the content releases that wire ordinals are decoded into, with UNKNOWN as the default.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep UNKNOWN at index 0 as the fallback.
 * The releases after UNKNOWN ascend: callers compare ordinals to gate content.
 */
public enum ActiveContentUpdateType {
    UNKNOWN,
    R0,
    R0_3,
    R1,
    R1_0,
    R2;

    /**
     * values() returns a new array on every call, so one array is kept here and handed to every
     * decoder.
     */
    private static ActiveContentUpdateType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ActiveContentUpdateType[] getCachedValues() {
        return cachedValues;
    }

    static {
        ActiveContentUpdateType.cachedValues = values();
    }
}
