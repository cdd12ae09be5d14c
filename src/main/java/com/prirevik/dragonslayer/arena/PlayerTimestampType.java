/*
 * Lists player timestamp kinds and caches values() once, so lookups by index do not clone the
 * array each time.
 */
package com.prirevik.dragonslayer.arena;

public enum PlayerTimestampType {
    DEFAULT,
    LAST_TIME_ZONE_CHANGE,
    CHAT_SILENCE_END,
    MONTHLY_DIAMOND_END,
    LAST_DAILY_RESET,
    LAST_MONTHLY_SIGNIN,
    LAST_SPECIAL_EVENT_CHECK,
    LAST_USER_DAILY_RESET,
    LAST_EVENT_VIEW_TIME,
    LAST_MERCHANT_VIEW_TIME,
    LAST_MERCENARY_EARN_RESET;

    private static PlayerTimestampType[] cachedValues;

    /**
     * Returns the shared array itself, so writing into it changes it for every caller.
     */
    public static PlayerTimestampType[] getCachedValues() {
        return cachedValues;
    }

    static {
        PlayerTimestampType.cachedValues = values();
    }
}
