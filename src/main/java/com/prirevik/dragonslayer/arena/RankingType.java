/*
 * Lists the ranking categories whose ordinals travel on the wire, keeping one values() array built
 * at class load so decoders can index it without a copy per call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep TEAM_POWER at index 0 as the fallback.
 */
public enum RankingType {
    TEAM_POWER,
    TOTAL_POWER,
    TOTAL_STARS;

    private static RankingType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static RankingType[] getCachedValues() {
        return cachedValues;
    }

    static {
        RankingType.cachedValues = values();
    }
}
