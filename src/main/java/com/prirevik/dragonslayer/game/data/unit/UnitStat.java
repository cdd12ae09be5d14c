/*
 * Constants naming each stat a unit record can carry. STRENGTH, INTELLECT and AGILITY appear here
 * as well, alongside the combat values.
 */
package com.prirevik.dragonslayer.game.data.unit;

/**
 * Enum for storing a hero's stats
 */
public enum UnitStat {
    STARTING_STARS,
    SECTION,
    SUB_SECTION,
    STRENGTH,
    INTELLECT,
    AGILITY,
    MAX_HP,
    ATTACK_DAMAGE,
    MAGIC_POWER,
    ARMOR,
    MAGIC_RESISTANCE,
    PHYSICAL_CRIT,
    IS_HERO,
    CORE_STAT,
    ROLE,
    CONTENT_UPDATE,
    VERTICAL_SORTING;
}
