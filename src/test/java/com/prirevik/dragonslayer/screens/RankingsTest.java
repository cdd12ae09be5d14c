package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.game.campaign.TeamRankingStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;

import java.util.List;

import org.junit.Test;

/**
 * The rankings screen asks the server for the player rankings it opens on, and lists them.
 */
public class RankingsTest extends LoggedInTest {
    @Test
    public void theScreenListsThePlayerRankingsTheServerSends() throws Exception {
        server.getAccount().getProfile().setTeamLevel(10); // the rankings open at 10
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        RankingScreen screen = new RankingScreen();
        game.getScreenManager().showScreen(screen);

        runUntil("the rankings", () -> shows(screen.rankingGroup, client.getName()));
        List<ArenaUnit> rankings = TeamRankingStats.getPlayerEntries(RankingType.TOTAL_POWER);
        assertEquals(1, rankings.size());
        assertEquals(client.getId(), rankings.get(0).user.userID.longValue());
        assertEquals(client.getTotalPower(), rankings.get(0).totalPower.intValue());
        assertEquals(1, TeamRankingStats.getPlayerRank(RankingType.TOTAL_POWER));
    }
}
