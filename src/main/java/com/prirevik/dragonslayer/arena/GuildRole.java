/*
 * Guild ranks. The order of the constants is both their wire encoding and their rank order, so
 * inserting or reordering constants changes both.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep MEMBER at index 0 as the fallback.
 * Roles ascend: callers compare ordinals to rank members.
 */
public enum GuildRole {
    MEMBER,
    OFFICER,
    RULER;

    private static GuildRole[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static GuildRole[] getCachedValues() {
        return cachedValues;
    }

    static {
        // values() builds a new array on every call; caching it once here means ordinal lookups do
        // not pay for that copy.
        GuildRole.cachedValues = values();
    }
}
