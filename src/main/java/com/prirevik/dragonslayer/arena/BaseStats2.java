/*
 * Three formation sections encoded by ordinal, with a values() array built once at class load and
 * shared by every caller that decodes an ordinal.
 */
package com.prirevik.dragonslayer.arena;

/**
 * The section of the formation a unit stands in. Ordinals are sent on the wire; append new
 * constants only.
 */
public enum BaseStats2 {
    FRONT,
    CENTRAL,
    BACK;

    private static BaseStats2[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static BaseStats2[] getCachedValues() {
        return cachedValues;
    }

    static {
        BaseStats2.cachedValues = values();
    }
}
