/*
 * Raises the player's team and every hero to level 30 on the server, logs in, and opens the
 * rankings screen from the main menu's Ranked Events button. For each of three ranking types it
 * selects the tab, waits for twelve player rows, and checks that each row's rank is its position
 * and that the measure never rises down the list. It then locates the player's own row through
 * TeamRankingStats.getPlayerRank and compares its measure with the client's own figure. Last, it
 * checks that the panel above the list shows the rank's ordinal, and that tapping it brings the
 * player's row into view with that ordinal.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.campaign.TeamRankingStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.PlayerInfoPanel;

import java.util.List;

import org.junit.Test;

/**
 * The rankings opened from the main menu's Ranked Events: each of the player tabs lists the
 * player and the eleven other players the server holds in order of the tab's measure, the player's
 * row at the rank its own panel shows.
 */
public class RankingsTest extends LoggedInTest {
    @Test
    public void theTabsListThePlayersInOrderWithThePlayersRowAtItsRank() throws Exception {
        PlayerProfile saved = server.getAccount().getProfile();
        saved.setTeamLevel(30); // the rankings give a rank from 10
        // The heroes are raised too, so the power measures come from level-30 heroes and not only
        // from the team level.
        for (UnitStatBlock hero : saved.getProfiles()) hero.setLevel(30);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        tap(withListener(menuButton(root, MainMenuSection.RANKED_EVENTS), "MainMenuButtonListener"));
        runUntil("the rankings screen", () -> game.getScreenManager().getCurrentScreen() instanceof RankingScreen);
        RankingScreen screen = (RankingScreen) game.getScreenManager().getCurrentScreen();
        // tabs and types are parallel arrays: index t pairs a tab's listener name with the ranking
        // it shows, and the null for TOTAL_POWER means no tap, as the screen opens on that tab.
        String[] tabs = { null, "TeamPowerSortClickListener", "TotalStarsSortClickListener" };
        RankingType[] types = { RankingType.TOTAL_POWER, RankingType.TEAM_POWER, RankingType.TOTAL_STARS };
        for (int t = 0; t < types.length; t++) {
            RankingType type = types[t];
            if (tabs[t] != null) tap(withListener(root, tabs[t]));
            // Twelve rows: the player and the eleven others; the count is awaited for each tab
            // before any row is read.
            runUntil("the " + type + " rankings", () -> screen.playerEntries.size() == 12);
            List<ArenaUnit> rows = screen.playerEntries;
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(i + 1, rank(rows.get(i), type));
                // Equal neighbours pass; only a measure that rises down the list fails.
                if (i > 0) assertTrue(type + " in order", measure(rows.get(i - 1), type) >= measure(rows.get(i), type));
            }
            int rank = TeamRankingStats.getPlayerRank(type);
            // Ranks start at 1, so rank 5 is rows.get(4).
            ArenaUnit own = rows.get(rank - 1);
            // userID is boxed, so longValue unboxes it to compare with the client's id.
            assertEquals(client.getId(), own.user.userID.longValue());
            int figure = type == RankingType.TOTAL_POWER ? client.getTotalPower() : type == RankingType.TEAM_POWER ? client.getTeamPower() : client.getTotalStars();
            assertEquals(figure, measure(own, type));

            // The own panel is looked up outside the list, so a list row showing the same player
            // is never taken for it.
            PlayerInfoPanel panel = ownPanel(root, screen);
            String place = LocalizedStrings.getOrdinal(rank);
            assertNotNull("the player's panel shows its rank", label(panel, place));
            tap(panel); // scrolls the list to the player's row
            runUntil("the player's row in the list at its rank", () -> {
                PlayerInfoPanel row = listRow(screen.rankingGroup, client.getName());
                return row != null && label(row, place) != null;
            });
        }
    }

    /**
     * Picks the row's figure for the ranking type; any type other than the two power types reads
     * the star total.
     */
    private static int measure(ArenaUnit row, RankingType type) {
        return type == RankingType.TOTAL_POWER ? row.totalPower : type == RankingType.TEAM_POWER ? row.teamPower : row.totalStars;
    }

    /**
     * Same choice as measure, but for the row's rank fields.
     */
    private static int rank(ArenaUnit row, RankingType type) {
        return type == RankingType.TOTAL_POWER ? row.totalPowerRank : type == RankingType.TEAM_POWER ? row.teamPowerRank : row.totalStarsRank;
    }

    /** The player's own panel above the list. */
    private static PlayerInfoPanel ownPanel(Group group, RankingScreen screen) {
        // Depth-first search that skips the whole rankingGroup subtree and returns the first
        // player panel met elsewhere, or null.
        for (Actor actor : group.getChildren()) {
            if (actor == screen.rankingGroup) continue;
            if (actor instanceof PlayerInfoPanel) return (PlayerInfoPanel) actor;
            PlayerInfoPanel found = actor instanceof Group ? ownPanel((Group) actor, screen) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The list's visible row that shows the name, or null. */
    private static PlayerInfoPanel listRow(Group group, String name) {
        for (Actor actor : group.getChildren()) {
            // The name must be read by a visible label inside a visible panel; the match goes
            // through label, which compares the whole text exactly.
            if (actor instanceof PlayerInfoPanel && actor.isVisible() && label((Group) actor, name) != null) return (PlayerInfoPanel) actor;
            PlayerInfoPanel found = actor instanceof Group ? listRow((Group) actor, name) : null;
            if (found != null) return found;
        }
        return null;
    }
}
