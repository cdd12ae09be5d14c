/*
 * Maps a level index to one of fifteen expedition stages, in five groups of three. It also builds
 * the reward and matchmaking tables as static instances when the class initializes.
 */
package com.prirevik.dragonslayer.game.data.expedition;

import com.prirevik.dragonslayer.arena.CampaignLevelKind;

public class ExpeditionStats {
    private static CampaignLevelKind[] stages = {CampaignLevelKind.EXP1_1, CampaignLevelKind.EXP1_2, CampaignLevelKind.EXP1_3, CampaignLevelKind.EXP2_1, CampaignLevelKind.EXP2_2, CampaignLevelKind.EXP2_3, CampaignLevelKind.EXP3_1, CampaignLevelKind.EXP3_2, CampaignLevelKind.EXP3_3, CampaignLevelKind.EXP4_1, CampaignLevelKind.EXP4_2, CampaignLevelKind.EXP4_3, CampaignLevelKind.EXP5_1, CampaignLevelKind.EXP5_2, CampaignLevelKind.EXP5_3};
    // Created eagerly so that both tables are loaded together with this class.
    private static final ExpeditionStats$RewardStats rewardStats = new ExpeditionStats$RewardStats();
    private static final ExpeditionStats$MatchmakingStats matchmakingStats = new ExpeditionStats$MatchmakingStats();

    /**
     * Indices 0 to 14 map in order, so 0 gives EXP1_1, 3 gives EXP2_1 and 14 gives EXP5_3.
     * Negative or larger values return DEFAULT instead of throwing.
     */
    public static CampaignLevelKind getStage(int experienceLevel) {
        if (experienceLevel < 0 || experienceLevel >= stages.length) {
            return CampaignLevelKind.DEFAULT;
        }
        return stages[experienceLevel];
    }
}
