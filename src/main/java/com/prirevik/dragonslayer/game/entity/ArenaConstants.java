/*
 * Holds one shared arena rectangle spanning x -1700 to 1700 and y -800 to -100.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.math.Rectangle;

public class ArenaConstants {
    /**
     * Arena bounds.
     */
    public static final Rectangle ARENA_BOUNDS = new Rectangle(-1700,-800,3400,700);
}
