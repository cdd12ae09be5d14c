/*
 * Sign-in kinds whose ordinals are their wire encoding, with one values() array built once so
 * decoders can index it without a fresh copy on each call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep EMAIL at index 0 as the fallback.
 */
public enum AuthType {
    EMAIL,
    DEVICE,
    FACEBOOK,
    GOOGLE_PLUS,
    GAME_CENTER,
    GAME_CIRCLE;

    private static AuthType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static AuthType[] getCachedValues() {
        return cachedValues;
    }

    static {
        AuthType.cachedValues = values();
    }
}
