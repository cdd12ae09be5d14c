/*
 * Message display styles; TAP_TO_CONTINUE messages get TutorialHelper.listener as their reward.
 */
package com.prirevik.dragonslayer.game.tutorial;

public enum MessageStyle {
    NORMAL,
    TAP_TO_CONTINUE,
    DEEMPHASISED;
}
