/*
 * Lists the screen modes: none, animation, and three combat modes for simulating, rendering and
 * automating.
 */
package com.prirevik.dragonslayer;

public enum ScreenMode {
    NONE,
    ANIMATION,
    COMBAT_SIMULATOR,
    COMBAT_RENDER,
    COMBAT_AUTOMATOR,
}
