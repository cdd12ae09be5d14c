/*
 * Lists the guild privacy settings. The static block fills the shared array once when the class
 * loads, so getCachedValues returns the same array instance on every call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep PRIVATE at index 0 as the fallback.
 */
public enum GuildPrivacy {
    PRIVATE,
    OPEN,
    APPLICATION_ONLY;

    private static GuildPrivacy[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static GuildPrivacy[] getCachedValues() {
        return cachedValues;
    }

    static {
        GuildPrivacy.cachedValues = values();
    }
}
