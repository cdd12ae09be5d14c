/*
 * Single-constant enum whose values array is cached once in the static initializer, so decoders
 * can index it by ordinal without the fresh copy each values() call returns.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum ModeType {
    DEFAULT;

    private static ModeType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ModeType[] getCachedValues() {
        return cachedValues;
    }

    static {
        ModeType.cachedValues = values();
    }
}
