/*
 * Sets up a server profile whose first chapter is won with three stars up to its first boss level,
 * gives it two raid tickets, then logs the game in and raids the boss from its level panel on the
 * campaign map. The wins are played by calling CampaignManager.completeBattle directly under the
 * server platform, with each stage saved on the server's account. The client's stars, stamina,
 * gold and team XP are recorded before the raid. After the raid dialog shows, runUntilServerHas
 * waits for the server's tally to grow. Each figure is then checked against its expected change
 * and between the client's and server's copies.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.PlatformType;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.campaign.map.CampaignChapterView;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.LootCalculator;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.Progression;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.RaidResultDialog;

import java.util.Collections;

import org.junit.Test;

/**
 * A raid: the first boss level, won with 3 stars, swept once with a raid ticket from its panel on
 * the campaign map; the ticket, the stamina and the rewards the same on both sides.
 */
public class RaidTest extends LoggedInTest {
    @Test
    public void aBossLevelWonWithThreeStarsIsRaidedWithATicket() throws Exception {
        CampaignDifficulty normal = CampaignDifficulty.NORMAL;
        int boss = 3; // the first chapter's first boss level
        // Guards the choice of index 3: if the campaign data stops marking it as a boss level, the
        // test fails here rather than at the missing raid button.
        assertTrue(CampaignStats.isBossLevel(normal, 0, boss));
        PlayerProfile account = server.getAccount().getProfile();
        Platform.setPlatform(PlatformType.SERVER); // the rules run as on the server until the game starts
        account.setTeamLevel(20);
        account.setCurrency(CurrencyType.STAMINA, 60, "test"); // for the wins below and the raid
        for (int level = 0; level <= boss; level++) { // the levels up to the boss, won with 3 stars
            CampaignManager.completeBattle(account, normal, 0, level, BattleResult.WIN, 3, Collections.emptyList(), Collections.<UnitType>emptyList());
            // Each won level is stored on the server's account after completeBattle changed the
            // profile, so the login that follows starts from this progress.
            server.getAccount().saveStage(normal, 0, level);
        }
        account.addItem(ItemType.RAID_TICKET, 2, false, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        // The raid's panel and rewards need the art fetched after login, and a screen that needs
        // it too early makes the game restart, so the download is awaited first.
        runUntilArtDownloaded(game);
        Progression level = client.getProgression(normal, 0, boss);
        // getLevel holds the 3 stars passed to completeBattle above; it is checked again after the
        // raid to show the raid left it unchanged.
        assertEquals(3, level.getLevel());
        // Baselines before the raid: getStars is the tally the raid must raise by one, and the
        // three currencies give the expected differences below.
        int wins = level.getStars(), stamina = client.getUnitCount(CurrencyType.STAMINA), gold = client.getUnitCount(CurrencyType.GOLD);
        int teamXp = client.getUnitCount(CurrencyType.TEAM_XP);

        game.getScreenManager().showScreen(new CampaignChooserScreen());
        String firstLevel = TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1.name();
        runUntil("the campaign map", () -> root.findActor(firstLevel) != null);
        // The actor named for the first level's tutorial target is used only to reach its parent
        // chapter view, which hands out the boss level's button.
        tap(((CampaignChapterView) root.findActor(firstLevel).getParent()).getLevelButton(boss));
        // The panel appears over later frames, so the raid button is awaited by its listener's
        // class name before it is checked and tapped.
        runUntil("the boss level's panel", () -> withListener(root, "RaidOneClickListener") != null);
        assertTrue(withListener(root, "RaidOneClickListener").isVisible());
        tap(withListener(root, "RaidOneClickListener"));
        runUntil("the raid's rewards", () -> last(root, RaidResultDialog.class) != null);

        // The raid shows on the client first; this waits until the server's copy of the boss
        // progression has the extra win, and fails at once if the server refused a request
        // meanwhile.
        runUntilServerHas("the raid", () -> account.getProgression(normal, 0, boss).getStars() == wins + 1);
        assertTrue(client.getItemCount(ItemType.RAID_TICKET) >= 1); // one spent; a raid may drop tickets
        assertEquals(stamina - CampaignStats.getStaminaCost(normal, 0, boss), client.getUnitCount(CurrencyType.STAMINA));
        assertEquals(client.getUnitCount(CurrencyType.STAMINA), account.getUnitCount(CurrencyType.STAMINA));
        // Gold must grow by exactly the level's summed campaign loot, and the server's gold must
        // then equal the client's.
        assertEquals(gold + LootCalculator.sumCampaignLoot(normal, 0, boss), client.getUnitCount(CurrencyType.GOLD));
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        // Team XP grows by the stamina cost itself, e.g. a cost of 6 adds 6 XP.
        assertEquals(teamXp + CampaignStats.getStaminaCost(normal, 0, boss), client.getUnitCount(CurrencyType.TEAM_XP));
        assertEquals(client.getUnitCount(CurrencyType.TEAM_XP), account.getUnitCount(CurrencyType.TEAM_XP));
        assertEquals(3, level.getLevel());
        assertEquals(wins + 1, level.getStars()); // one more win at 3 stars
        assertEquals(level.getStars(), account.getProgression(normal, 0, boss).getStars());
        assertEquals(level.getXp(), account.getProgression(normal, 0, boss).getXp());
        // Every item type is compared by count, so tickets spent or dropped must agree on both
        // sides; the item's name labels a failing assertion.
        for (ItemType item : ItemType.getCachedValues()) assertEquals(item.name(), client.getItemCount(item), account.getItemCount(item));
    }
}
