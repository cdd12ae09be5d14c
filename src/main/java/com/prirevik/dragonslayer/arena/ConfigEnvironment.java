/*
 * Names the platforms a client reports from, and keeps one array of the constants in declaration
 * order for decoders that map a received ordinal back to a constant.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep ANDROID at index 0 as the fallback.
 */
public enum ConfigEnvironment {
    ANDROID,
    WEB;

    private static ConfigEnvironment[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ConfigEnvironment[] getCachedValues() {
        return cachedValues;
    }

    static {
        ConfigEnvironment.cachedValues = values();
    }
}
