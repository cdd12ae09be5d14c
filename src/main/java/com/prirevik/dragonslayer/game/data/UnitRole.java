package com.prirevik.dragonslayer.game.data;

/**
 *
 * Role of a unit.
 */
public enum UnitRole {
    /**
     * NONE is the role for a unit with none of the other roles.
     */
    NONE,
    TANK,
    /**
     * "Damage Per Second"
     */
    DPS,
    SUPPORT,
    /**
     * Crowd control
     */
    CONTROL;

}
