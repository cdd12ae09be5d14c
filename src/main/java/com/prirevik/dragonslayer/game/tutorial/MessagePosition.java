/*
 * Corners for tutorial messages; addMessage falls back to LOWER_RIGHT on unreadable data.
 */
package com.prirevik.dragonslayer.game.tutorial;

public enum MessagePosition {
    LOWER_LEFT,
    LOWER_RIGHT,
    UPPER_LEFT,
    UPPER_RIGHT;
}
