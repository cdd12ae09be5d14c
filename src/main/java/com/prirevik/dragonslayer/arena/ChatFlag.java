/*
 * Lists the markers a chat message can carry. cachedValues is filled once when the class loads, so
 * lookups by ordinal index one array instead of calling values(), which copies on every call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum ChatFlag {
    DEFAULT,
    FLAG_AS_NEW,
    PRIREVIK_STAFF;

    private static ChatFlag[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ChatFlag[] getCachedValues() {
        return cachedValues;
    }

    static {
        ChatFlag.cachedValues = values();
    }
}
