/*
 * Lists the possible answers to the review prompt and caches one values() array when the class
 * loads. Decoders can then index it by ordinal without allocating a new copy each time.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep NO_RESPONSE at index 0 as the fallback.
 * The player's answer to the app-review prompt.
 */
public enum ResponseCode {
    NO_RESPONSE,
    REVIEW_APP,
    NEVER_REVIEW;

    private static ResponseCode[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ResponseCode[] getCachedValues() {
        return cachedValues;
    }

    static {
        // This runs once when the class is initialized, so the cached array is filled before any
        // decoder can call getCachedValues.
        ResponseCode.cachedValues = values();
    }
}
