/*
 * Builds two static lookup tables, one per enum, that turn a constant's ordinal into a small case
 * number. Each listed UnitType or EffectType constant gets a distinct positive number in listing
 * order, and every other slot keeps Java's default 0. Both tables are filled once, in the static
 * initializer, when the class first initializes. Nothing here writes to them afterwards, although
 * package code could still change the arrays.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.arena.UnitType;

class SwitchMaps {
    /**
     * Sized from values().length so every UnitType ordinal has a slot; a lookup at FAITH_HEALER's
     * ordinal returns 1, while a constant absent from the list below returns 0.
     */
    static final int[] unitTypeOrdinals = new int[UnitType.values().length];
    /**
     * Declared without an initializer because a static final field may be assigned exactly once,
     * here in the static block after the unit table is filled.
     */
    static final int[] effectTypeOrdinals;

    static {
        // Each assignment sits in its own try. If the loaded enum class lacks the named constant,
        // the NoSuchFieldError skips only that entry and leaves its slot at 0, while the remaining
        // entries are still filled.
        try {
            unitTypeOrdinals[UnitType.FAITH_HEALER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.CENTAUR_OF_ATTENTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.ELECTROYETI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.HYDRA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_FIRE_IMP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_STONE_IMP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_CRYSTAL_GOLEM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_ICE_GOLEM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.CRIMSON_WITCH.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.DUST_DEVIL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.MOON_DRAKE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.UNSTABLE_UNDERSTUDY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_WILDLING_ARCHER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_WILDLING_SNIPER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_MYSTIC_WILDLING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.DARK_DRACUL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.SNAP_DRAGON.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.COSMIC_ELF.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.CATAPULT_KNIGHT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.MEDUSA.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.BARDBARIAN.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.BONE_DRAGON.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            unitTypeOrdinals[UnitType.NPC_INFERNO_SPIDER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // MAGIC_DRAGON gets 24, the highest unit case number; these numbers are case labels,
            // not ordinals, so they need not match any constant's position in UnitType.
            unitTypeOrdinals[UnitType.MAGIC_DRAGON.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        // Same pattern for effect types, numbered 1 to 16 independently of the unit table, so
        // equal numbers in the two tables are unrelated.
        effectTypeOrdinals = new int[EffectType.values().length];
        try {
            effectTypeOrdinals[EffectType.BOUNCING_LIGHTNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CENTAUR_OF_ATTENTION_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CENTAUR_OF_ATTENTION_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.LIGHTNING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.UNDERSTUDY_0_BEAM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.BRUTE_DRAGON_1.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.BRUTE_DRAGON_2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CATAPULT_KNIGHT_0.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CATAPULT_KNIGHT_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CATAPULT_KNIGHT_2.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CATAPULT_KNIGHT_3.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.CATAPULT_KNIGHT_VICTORY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.MEDUSA_1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.MEDUSA_2.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.BONE_DRAGON_1.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            effectTypeOrdinals[EffectType.BONE_DRAGON_2.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
