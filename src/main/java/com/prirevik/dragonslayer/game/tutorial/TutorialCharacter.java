/*
 * Speakers for tutorial messages, chosen by addMessage from the second comma-separated data field.
 */
package com.prirevik.dragonslayer.game.tutorial;

/**
 * Enum to represent the different characters for the tutorial
 */
public enum TutorialCharacter {
    /**
     * Names must match the data exactly, because valueOf is case-sensitive and unknown names fall
     * back to UNSTABLE_UNDERSTUDY.
     */
    BROZERKER,
    BROZERKER_POSSESSED,
    CENTAUR_OF_ATTENTION,
    CRIMSON_WITCH,
    CRIMSON_WITCH_POSSESSED,
    DARK_DRACUL,
    DARK_DRACUL_POSSESSED,
    DRAGON_LADY,
    DUST_DEVIL,
    DUST_DEVIL_POSSESSED,
    ELECTROYETI,
    ELECTROYETI_POSSESSED,
    GOBLIN,
    HYDRA,
    HYDRA_POSSESSED,
    MOON_DRAKE,
    MOON_DRAKE_POSSESSED,
    SNAP_DRAGON,
    SNAP_DRAGON_POSSESSED,
    UNSTABLE_UNDERSTUDY,
    UNSTABLE_UNDERSTUDY_POSSESSED,
    VULCAN,
    MAGIC_DRAGON,
    MAGIC_DRAGON_POSSESSED,
    BONE_DRAGON,
    BONE_DRAGON_POSSESSED;
}
