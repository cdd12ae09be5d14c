/*
 * Lists the chat channels a message can go to. The static block fills cachedValues once at class
 * load, because values() builds a new array on every call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep GLOBAL at index 0 as the fallback.
 */
public enum ChatChannel {
    GLOBAL,
    GUILD;

    private static ChatChannel[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ChatChannel[] getCachedValues() {
        return cachedValues;
    }

    static {
        ChatChannel.cachedValues = values();
    }
}
