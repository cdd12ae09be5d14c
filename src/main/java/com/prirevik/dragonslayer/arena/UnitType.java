/*
 * Lists the heroes and the non-player units, DEFAULT first, and keeps one array of the constants
 * so a decoder can index it by ordinal without the copy that values() makes on each call.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 * Every hero X has the items HERO_X and STONE_X in ItemType, found by name.
 */
public enum UnitType {
    DEFAULT,
    AQUATIC_MAN,
    BARDBARIAN,
    BONE_DRAGON,
    BROZERKER,
    CATAPULT_KNIGHT,
    CENTAUR_OF_ATTENTION,
    COSMIC_ELF,
    CRIMSON_WITCH,
    DARK_DRACUL,
    DRAGON_LADY,
    DUST_DEVIL,
    ELECTROYETI,
    FAITH_HEALER,
    GROOVY_DRUID,
    HYDRA,
    MAGIC_DRAGON,
    MEDUSA,
    MOON_DRAKE,
    NINJA_DWARF,
    POLEMASTER,
    ROLLER_WARRIOR,
    SAVAGE_CUTIE,
    SHADOW_ASSASSIN,
    SNAP_DRAGON,
    UNSTABLE_UNDERSTUDY,
    ZOMBIE_SQUIRE,
    NPC_BUFF_SPRITE,
    NPC_CRYSTAL_GOLEM,
    NPC_FIRE_IMP,
    NPC_GOBLIN,
    NPC_HEALER_SPRITE,
    NPC_ICE_GOLEM,
    NPC_INFERNO_SPIDER,
    NPC_MYSTIC_WILDLING,
    NPC_STONE_IMP,
    NPC_TROLL_BLOB,
    NPC_WILDLING_ARCHER,
    NPC_WILDLING_SNIPER;

    /**
     * There are 39 constants, so an index outside 0 to 38 throws ArrayIndexOutOfBoundsException.
     */
    private static UnitType[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static UnitType[] getCachedValues() {
        return cachedValues;
    }

    static {
        // Runs once at class initialization, before any call to getCachedValues can return.
        UnitType.cachedValues = values();
    }
}
