/*
 * Lists the event scopes and builds one array of the constants when the enum is loaded, so that
 * decoders can turn an ordinal back into a constant without calling values() again.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum EventScope {
    DEFAULT,
    GLOBAL,
    FIGHT_PIT_REWARDS,
    FIGHT_PIT_NEW_BEST,
    FIGHT_PIT_DEFENSE,
    FIGHT_PIT_DEFEAT,
    NEW_USER_REWARDS,
    NEW_USER_WELCOME,
    VIP_BONUS_DIAMONDS,
    SPECIAL_EVENT_FIRST_DAILY_PURCHASE,
    SPECIAL_EVENT_TEAM_LEVEL_CHALLENGE,
    MERCENARY_HIRED,
    MERCENARY_NOT_HIRED,
    CRYPT_RAID_REWARDS,
    NEW_USER_TIPS;

    private static EventScope[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static EventScope[] getCachedValues() {
        return cachedValues;
    }

    static {
        // values() returns a new array on every call, so building it once here saves an allocation
        // on each lookup.
        EventScope.cachedValues = values();
    }
}
