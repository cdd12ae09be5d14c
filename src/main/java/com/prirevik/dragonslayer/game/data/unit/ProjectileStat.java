/*
 * Names projectile settings: min/max pairs for launch speed and launch angle, plus gravity and
 * homing.
 */
package com.prirevik.dragonslayer.game.data.unit;

public enum ProjectileStat {
    MIN_LAUNCH_SPEED,
    MAX_LAUNCH_SPEED,
    MIN_LAUNCH_ANGLE,
    MAX_LAUNCH_ANGLE,
    GRAVITY,
    HOMING;
}
