package com.prirevik.dragonslayer.arena;

/**
 * Stores a purchase can be made through.
 */
public enum PurchaseStore {
    DEFAULT,

    GOOGLE,

    AMAZON,

    IOS,

    OTHER;

    /**
     * Computed once so callers share one array rather than cloning on every values() call; it must
     * not be modified.
     */
    private static PurchaseStore[] cachedValues = values();

    public static PurchaseStore[] getCachedValues() {
        return cachedValues;
    }
}
