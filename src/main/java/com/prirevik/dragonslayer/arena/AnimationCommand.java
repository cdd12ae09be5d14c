/*
 * Lists the animation commands that wire ordinals are decoded into, with PLAY_ANIMATION as the
 * default.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep PLAY_ANIMATION at index 0 as the fallback.
 */
public enum AnimationCommand {
    PLAY_ANIMATION,
    MOVE,
    HEAD_TRACKING_MODE,
    ROTATE_HEAD;

    /**
     * values() copies the constants on every call, so one array is built once and shared here.
     */
    private static AnimationCommand[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static AnimationCommand[] getCachedValues() {
        return cachedValues;
    }

    static {
        AnimationCommand.cachedValues = values();
    }
}
