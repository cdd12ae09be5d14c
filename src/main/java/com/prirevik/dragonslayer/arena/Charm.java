package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep LUCKY_ORCS_FOOT at index 0 as the fallback.
 */
public enum Charm {
    LUCKY_ORCS_FOOT,
    AGGRAVATED_ASSAULT,
    AGGRESSIVE_ARMOR,
    ALE_JITSU,
    ATTACK_OF_RIDICULE,
    AWKWARD_SILENCE,
    BEACON,
    BESSIES_BANE,
    BIT_O_NIP,
    BLINDING_LIGHT,
    BLOODY_BAT,
    BLUNT_FORCE_TRAUMA,
    BOCK_JITSU,
    BOMBARDMENT,
    BRASS_KNUCKLES,
    BROS_BEFORE_FOES,
    BUST_A_MOVE,
    CANNONBALLER,
    CHUNKY_FEMUR,
    DANCING_DEVIL,
    ENCHANTED_ELBOW_PADS,
    EVANGELIZE,
    FEAR_OF_THE_GODS,
    FINE_BRIE,
    FLIPPANT_MISSLE,
    FOAM_FINGER,
    FREE_MANS_CROWBAR,
    FREQUENCY_MODULATION,
    GET_ON_UP,
    GOBLIN_GROG,
    GOBLIN_WHACKER,
    GRRL_POWER,
    HEART_OF_STONE,
    HUNGER_PAIN,
    ILLUMINATE,
    IMPALE,
    LOADED_DIE,
    MY_FIRST_SHIELD,
    PAPER_CROWN,
    PROFANE_STORM,
    PUNCH_OUT,
    RUBBER_VEST,
    SNAZZY_VEST,
    STICK_ON_MOUSTACHE,
    STOLEN_SNEAKERS,
    SWASH_BUCKLER;

    private static Charm[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static Charm[] getCachedValues() {
        return cachedValues;
    }

    static {
        Charm.cachedValues = values();
    }
}
