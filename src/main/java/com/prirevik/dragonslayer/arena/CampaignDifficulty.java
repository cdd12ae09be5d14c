/*
 * Names the two campaign difficulties, whose ordinals 0 and 1 go on the wire, and keeps one
 * values() array in the static block so that ordinal lookups need not copy it each time.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep NORMAL at index 0 as the fallback.
 */
public enum CampaignDifficulty {
    NORMAL,
    ELITE;

    private static CampaignDifficulty[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static CampaignDifficulty[] getCachedValues() {
        return cachedValues;
    }

    static {
        CampaignDifficulty.cachedValues = values();
    }
}
