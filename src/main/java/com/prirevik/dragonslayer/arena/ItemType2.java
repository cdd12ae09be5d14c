/*
 * Lists the keys used by a mail message's extra texts, and caches the constant array once for
 * decoders.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 * Keys of the extra texts a mail message carries.
 */
public enum ItemType2 {
    DEFAULT,
    CUSTOM_BUTTON_TEXT,
    CUSTOM_BUTTON_DEST,
    REASON,
    REASON_SUB_1,
    REASON_SUB_2;

    private static ItemType2[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ItemType2[] getCachedValues() {
        return cachedValues;
    }

    static {
        // values() returns a new copy on each call, so keeping one array here avoids an allocation
        // per decode.
        ItemType2.cachedValues = values();
    }
}
