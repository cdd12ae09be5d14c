/*
 * Keys for the parameter map carried with each tutorial event.
 */
package com.prirevik.dragonslayer.game.tutorial;

public enum TutorialParamKey {
    SCREEN,
    WINDOW,
    EVENT,
    OLD_VALUE,
    NEW_VALUE,
    TYPE,
    UNIT,
}
