/*
 * Lists every stat an item can carry, from price and level fields to combat attributes, and sorts
 * them with three predicates and two fixed sets. The static block runs after all constants exist
 * and fills the cached array and both sets that callers read.
 */
package com.prirevik.dragonslayer.game.data.item;

import java.util.EnumSet;
import java.util.Set;

public enum ItemStat {
    CATEGORY,
    RARITY,
    REQUIRED_LEVEL,
    VEND_VALUE,
    GOLD_PRICE,
    DIAMOND_PRICE,
    FIGHT_PIT_TOKEN_PRICE,
    STRENGTH,
    INTELLECT,
    AGILITY,
    MAX_HP,
    ATTACK_DAMAGE,
    MAGIC_POWER,
    ARMOR,
    MAGIC_RESISTANCE,
    PHYSICAL_CRIT,
    MAGIC_CRIT,
    HP_REGEN,
    ENERGY_REGEN,
    LIFE_STEAL_RATING,
    DODGE,
    IGNORE_MAGIC_RESISTANCE,
    IMPROVE_HEALING,
    ARMOR_PENETRATION,
    ENERGY_CONSUMPTION_REDUCTION,
    EXP_GIVEN,
    ENCHANT_ENERGY,
    CONTENT_UPDATE,
    SKILLS_SPEED_MODIFIER,
    MOVEMENT_SPEED_MODIFIER,
    ENCHANT_POINTS;

    /**
     * values() returns a fresh copy on each call; this one array is built once and handed out by
     * getAll, so callers must not write into it.
     */
    private static ItemStat[] CACHED_VALUES;
    public static Set<ItemStat> BASE_STATS;
    /**
     * Holds the 18 BASE_STATS plus SKILLS_SPEED_MODIFIER and MOVEMENT_SPEED_MODIFIER, 20 in all.
     * Neither set has the price-like stats, EXP_GIVEN, ENCHANT_ENERGY or ENCHANT_POINTS.
     */
    public static Set<ItemStat> EXTENDED_STATS;

    public static ItemStat[] getAll() {
        return CACHED_VALUES;
    }

    /**
     * True for the six non-combat stats, including REQUIRED_LEVEL and CONTENT_UPDATE, and false
     * for every other constant.
     */
    public boolean isPriceStat() {
        switch (this) {
            case REQUIRED_LEVEL:
            case VEND_VALUE:
            case GOLD_PRICE:
            case DIAMOND_PRICE:
            case FIGHT_PIT_TOKEN_PRICE:
            case CONTENT_UPDATE:
                return true;
            default:
                return false;
        }
    }

    public boolean isResistanceStat() {
        switch (this) {
            case MAGIC_RESISTANCE:
            case ENERGY_CONSUMPTION_REDUCTION:
            case IGNORE_MAGIC_RESISTANCE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPrimaryAttribute() {
        switch (this) {
            case STRENGTH:
            case INTELLECT:
            case AGILITY:
                return true;
            default:
                return false;
        }
    }

    static {
        CACHED_VALUES = values();
        BASE_STATS = EnumSet.of(STRENGTH, INTELLECT, AGILITY, MAX_HP, ATTACK_DAMAGE, MAGIC_POWER, ARMOR, MAGIC_RESISTANCE, PHYSICAL_CRIT, MAGIC_CRIT, HP_REGEN, ENERGY_REGEN, LIFE_STEAL_RATING, DODGE, IGNORE_MAGIC_RESISTANCE, IMPROVE_HEALING, ARMOR_PENETRATION, ENERGY_CONSUMPTION_REDUCTION);
        EXTENDED_STATS = EnumSet.of(STRENGTH, INTELLECT, AGILITY, MAX_HP, ATTACK_DAMAGE, MAGIC_POWER, ARMOR, MAGIC_RESISTANCE, PHYSICAL_CRIT, MAGIC_CRIT, HP_REGEN, ENERGY_REGEN, LIFE_STEAL_RATING, DODGE, IGNORE_MAGIC_RESISTANCE, IMPROVE_HEALING, ARMOR_PENETRATION, ENERGY_CONSUMPTION_REDUCTION, SKILLS_SPEED_MODIFIER, MOVEMENT_SPEED_MODIFIER);
    }
}
