package com.prirevik.dragonslayer.game.action;

/**
 * The type of an ability event
 */
public enum AbilityEventType {
    /** Ability was activated */
    ACTIVATED,
    /** Ability reached an animation event */
    ANIMATION_EVENT,
    /** Ability was cancelled */
    CANCELLED,
    /** Ability finished its execution */
    COMPLETED,
}
