/*
 * Package-private enum of five skill stat modes, the last being an effect duration.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

enum SkillStatMode {

    STAT_X,
    STAT_Y,
    STAT_Z,
    STAT_W,
    EFFECT_DURATION

}
