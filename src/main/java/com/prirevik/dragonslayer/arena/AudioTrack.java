/*
 * Fixed set of track constants whose ordinals are their wire encoding, with one shared values()
 * array for decoders to bounds-check and index.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 * Each constant names one random-seed channel of a player.
 */
public enum AudioTrack {
    DEFAULT,
    LOOT,
    COMBAT,
    ALCHEMY,
    FIGHT_PIT,
    CRYPT_RAID,
    CHEST;

    private static AudioTrack[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static AudioTrack[] getCachedValues() {
        return cachedValues;
    }

    static {
        // Enum constants are created before this block runs, so the array holds all seven.
        AudioTrack.cachedValues = values();
    }
}
