/*
 * Maps each campaign level kind to a small float modifier and answers whether that modifier is
 * zero.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.arena.CampaignLevelKind;

public class StageModifiers {
    /**
     * Switching on a null kind throws NullPointerException. Listed kinds return 0.0f, -0.03f or
     * -0.01f, and 0.05f is the fallback for every unlisted kind, so a new kind lands in the 0.05f
     * group unless it is added here.
     */
    public static float getModifier(CampaignLevelKind word) {
        switch (word) {
            case CH1_COMBAT_SM:
            case CH1_COMBAT_1:
            case CH1_COMBAT_4:
            case CH2_COMBAT_1:
            case CH2_COMBAT_2:
            case CH3_COMBAT_1:
            case CH3_COMBAT_2:
            case CH3_COMBAT_4:
            case CH4_COMBAT_2:
            case CH4_COMBAT_3:
            case CH4_COMBAT_4:
            case CH4_COMBAT_SM:
            case CH6_COMBAT_SM:
            case CH6_COMBAT_2:
            case CH6_COMBAT_3:
            case CH7_COMBAT_1:
            case CH7_COMBAT_2:
            case CH7_COMBAT_3:
            case CH8_COMBAT_2:
            case CH9_COMBAT_1:
            case CH9_COMBAT_SM:
            case EXP4_1:
            case EXP4_2:
            case EXP4_3:
            case EXP5_1:
            case EXP5_2:
            case EXP5_3:
            case CHALLENGES_PHYS_IMMUNE:
            case CHALLENGES_MAGIC_IMMUNE:
            case THE_MOUNTAIN_SUMMIT:
                return 0.0f;
            case CH2_COMBAT_3:
            case EXP2_1:
            case EXP2_2:
            case EXP2_3:
            case CH8_COMBAT_3:
                return -0.03f;
            case CH3_COMBAT_SM:
            case CH6_COMBAT_4:
                return -0.01f;
            default:
                return 0.05f;
        }
    }

    public static boolean isNeutral(CampaignLevelKind campaignLevelType) {
        // Exact float comparison works here because getModifier returns literal constants.
        // CH1_COMBAT_1 gives 0.0f and true, CH2_COMBAT_3 gives -0.03f and false, and any unlisted
        // kind gives 0.05f and false.
        return getModifier(campaignLevelType) == 0.0f;
    }
}
