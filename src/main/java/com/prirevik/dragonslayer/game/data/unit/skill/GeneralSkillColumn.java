/*
 * Columns of the general skill table; GeneralSkillStats.loadValue maps each one to its own
 * per-skill map.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

public enum GeneralSkillColumn {
    UNIT,
    RARITY,
    CATEGORY,
    VISUAL_DURATION,
    DURATION,
    COOLDOWN,
    PRIORITY,
    TRIGGER_RANGE,
    CAST_RANGE,
    EFFECT_RANGE,
    DAMAGE_TYPE,
    PROJECTILE_TYPE,
    ENERGY_GAIN;
}
