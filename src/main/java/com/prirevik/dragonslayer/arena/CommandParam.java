/*
 * Lists the keys a game command's string parameters are stored under, and keeps one array of the
 * constants for decoders to index by ordinal.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Keys of the string parameters of a game command. Ordinals are sent on the wire; append new
 * constants only.
 */
public enum CommandParam {
    CHAPTER,
    COUNT,
    ENTRY_POINT,
    FORCE,
    ID,
    INDEX,
    LEVEL,
    PRODUCT_ID,
    SKILL,
    SLOT,
    TIME,
    TYPE,
    UPSELL;

    private static CommandParam[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static CommandParam[] getCachedValues() {
        return cachedValues;
    }

    static {
        // values() returns a new array on every call, so building it once here lets decoders look
        // up ordinals without copying each time.
        CommandParam.cachedValues = values();
    }
}
