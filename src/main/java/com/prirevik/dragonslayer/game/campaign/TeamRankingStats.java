package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.GuildRankings;
import com.prirevik.dragonslayer.arena.GuildRecommendation;
import com.prirevik.dragonslayer.arena.PlayerRankings;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class TeamRankingStats {

    /**
     * Keyed by ranking type; absent types read as empty lists or a threshold of -1.
     */
    private static Map<RankingType, List<ArenaUnit>> rewardsByType = new EnumMap<RankingType, List<ArenaUnit>>(RankingType.class);
    private static Map<RankingType, Integer> thresholdByType = new EnumMap<RankingType, Integer>(RankingType.class);
    private static Map<RankingType, List<GuildRecommendation>> rankingsByType = new EnumMap<RankingType, List<GuildRecommendation>>(RankingType.class);
    private static Map<RankingType, Integer> rankingCountByType = new EnumMap<RankingType, Integer>(RankingType.class);

    public static List<ArenaUnit> getPlayerEntries(RankingType type) {
        List<ArenaUnit> result = rewardsByType.get(type);
        return result == null ? Collections.<ArenaUnit>emptyList() : result;
    }

    public static List<GuildRecommendation> getGuildEntries(RankingType type) {
        List<GuildRecommendation> result = rankingsByType.get(type);
        return result == null ? Collections.<GuildRecommendation>emptyList() : result;
    }

    public static int getPlayerRank(RankingType type) {
        Integer result = thresholdByType.get(type);
        return result == null ? -1 : result;
    }

    public static void setRewardConfig(PlayerRankings rankings) {
        RankingType type = rankings.type;

        // Store this data, but don't save the mutable lists
        rewardsByType.put(type, Collections.unmodifiableList(rankings.rewards));
        thresholdByType.put(type, rankings.threshold);

        // Recomputes the local player's team stats whenever a reward config arrives.
        computeTeamStats(AppHolder.app.getPlayerState());
    }

    public static void setRankingConfig(GuildRankings rankings) {
        RankingType type = rankings.type;

        // Store this data, but don't save the mutable lists
        List<GuildRecommendation> recommendations = new ArrayList<GuildRecommendation>(rankings.recommendations.size());
        for (GuildInfo info : rankings.recommendations) {
            GuildRecommendation recommendation = new GuildRecommendation();
            recommendation.info = info;
            recommendations.add(recommendation);
        }
        rankingsByType.put(type, Collections.unmodifiableList(recommendations));
        rankingCountByType.put(type, rankings.count);

        // Store this data on the player's guild data
        GuildInfo guildInfo = AppHolder.app.getGuildInfo();
        // Ranking types other than these three are stored but not copied into guild info.
        switch (rankings.type) {
        case TEAM_POWER:
            guildInfo.teamPower = rankings.value;
            guildInfo.teamPowerRank = rankings.count;
            break;
        case TOTAL_STARS:
            guildInfo.totalStars = rankings.value;
            guildInfo.totalStarsRank = rankings.count;
            break;
        case TOTAL_POWER:
            guildInfo.totalPower = rankings.value;
            guildInfo.totalPowerRank = rankings.count;
            break;
        }
    }

    public static <H extends Inventory<?>> void computeTeamStats(final DataStore<H> dataStore) {
        // Kept sorted ascending, so index 0 is always the weakest of the current top five.
        List<Integer> top5Powers = new ArrayList<Integer>(5);
        int totalStars = 0;
        int totalPower = 0;

        // Calculate power
        for (H p : dataStore.getProfiles()) {
            // Add up power stats
            final int unitPower = UnitStats.getPower(p);
            totalPower += unitPower;

            // Count up total stars
            totalStars += p.getAscension();

            // Check to see if the unit stands among the "top 5" list of the
            // most powerful heroes on the team, replacing it if the top 5 hero
            // currently has a power less than it does
            if (top5Powers.size() < 5) {
                // Fewer than 5 collected so far, so insert in ascending order
                int opponentSubIndex = 0;
                // Ties go after the existing entry only when strictly greater, keeping ascending
                // order.
                while (opponentSubIndex < top5Powers.size() && top5Powers.get(opponentSubIndex) < unitPower) {
                    opponentSubIndex++;
                }
                top5Powers.add(opponentSubIndex, unitPower);

            } else if (top5Powers.get(0) < unitPower) {
                // Find our position in the "top 5 list"
                int opponentSubIndex = 0;
                // Finds the last position whose successor is still below the new power; e.g.
                // [1,3,5,7,9] with 6 gives index 2.
                while (opponentSubIndex < (top5Powers.size() - 1) && top5Powers.get(opponentSubIndex + 1) < unitPower) {
                    opponentSubIndex++;
                }

                // Remove items from list from start to this point (replacing
                // smallest entry, while maintaining order)
                for (int i = 0; i < opponentSubIndex; i++) {
                    // Shifts smaller entries down, dropping index 0; with the example above the
                    // list becomes [3,5,6,7,9].
                    top5Powers.set(i, top5Powers.get(i + 1));
                }

                // Replace entry
                top5Powers.set(opponentSubIndex, unitPower);
            }
        }

        // Team power sums at most five heroes; with fewer heroes it sums all of them.
        int teamPower = 0;
        for (int i = 0; i < top5Powers.size(); i++) {
            teamPower += top5Powers.get(i);
        }

        dataStore.setTotalPower(totalPower);
        dataStore.setTeamPower(teamPower);
        dataStore.setTotalStars(totalStars);
    }


}
