/*
 * Lists the campaign level kinds sent on the wire by ordinal, from 0 for DEFAULT to 57 for CRYPT,
 * so inserting or reordering a constant shifts every later ordinal and changes what values written
 * before the change decode to.
 */
package com.prirevik.dragonslayer.arena;

/**
 * Ordinals are sent on the wire and decoded against this order. Append new constants only, and
 * keep DEFAULT at index 0 as the fallback.
 */
public enum CampaignLevelKind {
    DEFAULT,
    CH1_COMBAT_1,
    CH1_COMBAT_2,
    CH1_COMBAT_3,
    CH1_COMBAT_4,
    CH1_COMBAT_SM,
    CH2_COMBAT_1,
    CH2_COMBAT_2,
    CH2_COMBAT_3,
    CH2_COMBAT_4,
    CH2_COMBAT_SM,
    CH3_COMBAT_1,
    CH3_COMBAT_2,
    CH3_COMBAT_3,
    CH3_COMBAT_4,
    CH3_COMBAT_SM,
    CH4_COMBAT_1,
    CH4_COMBAT_2,
    CH4_COMBAT_3,
    CH4_COMBAT_4,
    CH4_COMBAT_SM,
    CH6_COMBAT_1,
    CH6_COMBAT_2,
    CH6_COMBAT_3,
    CH6_COMBAT_4,
    CH6_COMBAT_SM,
    CH7_COMBAT_1,
    CH7_COMBAT_2,
    CH7_COMBAT_3,
    CH7_COMBAT_4,
    CH7_COMBAT_SM,
    CH8_COMBAT_2,
    CH8_COMBAT_3,
    CH8_COMBAT_4,
    CH8_COMBAT_SM,
    CH9_COMBAT_1,
    CH9_COMBAT_SM,
    EXP1_1,
    EXP1_2,
    EXP1_3,
    EXP2_1,
    EXP2_2,
    EXP2_3,
    EXP3_1,
    EXP3_2,
    EXP3_3,
    EXP4_1,
    EXP4_2,
    EXP4_3,
    EXP5_1,
    EXP5_2,
    EXP5_3,
    THE_MOUNTAIN_SUMMIT,
    THE_MOUNTAIN_CAVES,
    CHALLENGES_MAGIC_IMMUNE,
    CHALLENGES_PHYS_IMMUNE,
    CHALLENGES_DRAGON,
    CRYPT;

    /**
     * Filled once by the static block, because values() builds a fresh array on each call.
     */
    private static CampaignLevelKind[] cachedValues;

    /**
     * Returns the shared array without copying it. Any change made by a caller affects every
     * decoder.
     */
    public static CampaignLevelKind[] getCachedValues() {
        return cachedValues;
    }

    static {
        CampaignLevelKind.cachedValues = values();
    }
}
