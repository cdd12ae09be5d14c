/*
 * Lists the kinds of chat message: a plain one and a guild join request. The static block stores
 * values() once, so lookups by ordinal reuse one array instead of a fresh copy per call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep NORMAL at index 0 as the fallback.
 */
public enum ChatMessageType {
    NORMAL,
    JOIN_GUILD_REQUEST;

    private static ChatMessageType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ChatMessageType[] getCachedValues() {
        return cachedValues;
    }

    static {
        ChatMessageType.cachedValues = values();
    }
}
