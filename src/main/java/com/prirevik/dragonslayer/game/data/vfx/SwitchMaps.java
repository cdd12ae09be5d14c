/*
 * Holds two lookup tables that turn enum constants into small case numbers: one is indexed by
 * CreatureType ordinal and one by UnitType ordinal. Both are filled once, in the static
 * initializer, when the class is first used. A switch can index a table with a constant's
 * ordinal() and branch on the stored number. Each table is sized from values().length at load
 * time, so it has one slot per constant, and a constant that is given no number reads as 0.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.CreatureType;

/**
 * Package-private with only static members, so classes in this package read the tables directly
 * and no instance state is involved.
 */
class SwitchMaps {
    /**
     * Its slots follow CreatureType ordinals. Only SNAKE gets case number 1, and every other
     * creature reads as 0.
     */
    static final int[] $SwitchMap$com$prirevik$dragonslayer$game$entity$EntityType = new int[CreatureType.values().length];
    /**
     * This field is not initialized at its declaration. It is assigned in the static block, sized
     * to UnitType.values().length, before any entry is written.
     */
    static final int[] $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType;

    static {
        // Each write sits in its own try. A NoSuchFieldError, raised when the enum at run time
        // lacks that constant, is caught so that only that entry is left out and the other entries
        // are still filled.
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$entity$EntityType[CreatureType.SNAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // This assignment must come before any UnitType entry is written, because the field holds
        // no array until here.
        $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType = new int[UnitType.values().length];
        try {
            // Case numbers run from 1 to 36 in the order listed, not in ordinal order. For
            // example, UNSTABLE_UNDERSTUDY gets 1 whatever its ordinal is, so the table read at
            // UNSTABLE_UNDERSTUDY.ordinal() yields 1.
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.UNSTABLE_UNDERSTUDY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.AQUATIC_MAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.BARDBARIAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.BONE_DRAGON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.SNAP_DRAGON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.CATAPULT_KNIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.DRAGON_LADY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.MOON_DRAKE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.MAGIC_DRAGON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.MEDUSA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.POLEMASTER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.CRIMSON_WITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.DUST_DEVIL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.SAVAGE_CUTIE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.HYDRA.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.DARK_DRACUL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.COSMIC_ELF.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.ZOMBIE_SQUIRE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_WILDLING_ARCHER.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_MYSTIC_WILDLING.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_WILDLING_SNIPER.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_GOBLIN.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_INFERNO_SPIDER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_ICE_GOLEM.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_CRYSTAL_GOLEM.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_BUFF_SPRITE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_HEALER_SPRITE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_TROLL_BLOB.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // Nothing guards against duplicates, since a later write to the same slot would win.
            // Each constant appears here only once, so the numbers 1 to 36 are all distinct.
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.ELECTROYETI.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.BROZERKER.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.CENTAUR_OF_ATTENTION.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.FAITH_HEALER.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NINJA_DWARF.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.ROLLER_WARRIOR.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_FIRE_IMP.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            // The last entry, NPC_STONE_IMP, takes 36. A UnitType added to the enum without a line
            // here keeps 0 in its slot, a number that no entry in this table uses.
            $SwitchMap$com$prirevik$dragonslayer$data$units$UnitType[UnitType.NPC_STONE_IMP.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
    }
}
