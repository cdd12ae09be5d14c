/*
 * Lists seven claim outcomes, so valid wire ordinals run from 0 to 6. The static block caches
 * values() once at class load, and getCachedValues().length is the bound to check an ordinal
 * against before indexing.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep UNCLAIMABLE_TODAY at index 0 as the fallback.
 */
public enum ClaimState {
    UNCLAIMABLE_TODAY,
    NORMAL_CLAIMABLE,
    VIP_CLAIMABLE,
    BOTH_CLAIMABLE,
    UNCLAIMABLE_REQUIRES_VIP,
    UNCLAIMABLE_ALREADY_CLAIMED,
    UNCLAIMABLE_ALREADY_VIP_CLAIMED;

    private static ClaimState[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static ClaimState[] getCachedValues() {
        return cachedValues;
    }

    static {
        ClaimState.cachedValues = values();
    }
}
