/*
 * Enumerates the resource groups; only SOUND answers true to isSound.
 */
package com.prirevik.dragonslayer;

/**
 * The various resource groups
 */
public enum ResourceGroup {
    WORLD_INITIAL_INTERNAL,
    WORLD_INITIAL_EXTERNAL,
    WORLD_ADDITIONAL,
    UI_INITIAL,
    UI_DYNAMIC,
    SOUND;

    public boolean isSound() {
        return this == SOUND;
    }
}
