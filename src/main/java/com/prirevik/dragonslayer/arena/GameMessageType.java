/*
 * Lists the message kinds whose ordinals travel on the wire, with one cached array of the
 * constants shared by the decoders that map an ordinal back to a constant.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep STICKY at index 0 as the fallback.
 */
public enum GameMessageType {
    STICKY,
    DISCONNECT;

    private static GameMessageType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static GameMessageType[] getCachedValues() {
        return cachedValues;
    }

    static {
        GameMessageType.cachedValues = values();
    }
}
