/*
 * An end-to-end campaign test against the LoggedInTest server. The server account is prepared
 * first (team level, a hero, an elite lineup, a full set of chances for elite 0-3, and the story
 * tutorial step); then the client logs in and downloads art. Normal levels 0-0 to 0-3 are marked
 * won on both sides, the map's Elite tab and the level's tower are tapped, the fight is played to
 * victory, and the test returns to the map. Finally it waits for the server to record the win and
 * compares chances, stars and stamina between client and server.
 */
package com.prirevik.dragonslayer.campaign.map;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.screens.CampaignAttackScreen;
import com.prirevik.dragonslayer.screens.CampaignChooserScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The first elite level (0-3) won from the campaign map's Elite tab, once the normal levels up to
 * it are won: the tab tapped (the map lays out the elite levels), the level's tower, its panel, the
 * team, the fight won and left with Continue for the map; the level's stars, a chance used and the
 * stamina spent the same on both sides.
 */
public class EliteCampaignTest extends LoggedInTest {
    @Test
    public void theFirstEliteLevelIsWonFromTheEliteTab() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(40); // elite opens at 12
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        // The centaur gets its default stars from UnitStats and is created at level 40.
        account.addHero(account.createHeroChecked(centaur, Rarity.WHITE, UnitStats.getStars(centaur), 40, "test"));
        HeroLineup team = new HeroLineup();
        // Every hero the account owns, the new centaur included, joins the team, and each hero's
        // level is set to 40.
        for (UnitStatBlock hero : account.getProfiles()) {
            hero.setLevel(40); // the hero's level
            team.heroes.add(hero.getKind());
        }
        // The team is stored under ELITE_CAMPAIGN, the battle type of this fight.
        account.setQueueState(LineupBattleType.ELITE_CAMPAIGN, team);
        String chances = CampaignStats.getKey(CampaignDifficulty.ELITE, 0, 3);
        int limit = DailyResetRules.getChanceLimit(chances);
        account.setMiscTimestamp(PlayerTimestampType.LAST_USER_DAILY_RESET, GameTime.serverTimeFor(account)); // today's chances dealt, in the player's day
        // The count starts at the daily limit, so one win leaves limit - 1, for example 2 from a
        // limit of 3.
        account.setStatDefault(chances, limit);
        server.getAccount().setTutorialStep(TutorialType.STORY, 4); // the normal levels' story told, up to 0-3's
        // Login happens after the server-side setup, so the client receives the prepared account.
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the level's world
        for (int level = 0; level <= 3; level++) { // the normal levels up to it won (the stage tables need the game)
            // Each normal level's progression is set on the server account, saved there, and
            // mirrored on the client profile, so that both sides agree.
            account.getProgression(CampaignDifficulty.NORMAL, 0, level).setLevel(3);
            server.getAccount().saveStage(CampaignDifficulty.NORMAL, 0, level);
            client.getProgression(CampaignDifficulty.NORMAL, 0, level).setLevel(3);
        }
        // Stamina is read just before the fight so that the cost can be checked exactly.
        int stamina = client.getUnitCount(CurrencyType.STAMINA);

        game.getScreenManager().showScreen(new CampaignChooserScreen());
        runUntil("the campaign map", () -> withListener(root, "EliteToggleListener") != null);
        tap(withListener(root, "EliteToggleListener"));
        runUntil("the elite level's tower", () -> eliteTower(root) != null);
        tap(eliteTower(root));
        CampaignAttackScreen fight = fightFromLevelPanel(game, root);
        assertEquals(3, fight.getLevelIndex());
        playToVictory(root, fight);
        continueFromVictory(root);
        runUntil("the campaign map", () -> game.getScreenManager().getCurrentScreen() instanceof CampaignChooserScreen);

        // The server handles the win on its own schedule, so the test polls until its chance count
        // drops before comparing.
        runUntilServerHas("the victory", () -> account.getStatDefault(chances) == limit - 1);
        assertEquals(limit - 1, client.getStatDefault(chances));
        assertEquals(fight.getStarRating(), CampaignManager.getStars(client, CampaignDifficulty.ELITE, 0, 3));
        assertEquals(fight.getStarRating(), CampaignManager.getStars(account, CampaignDifficulty.ELITE, 0, 3));
        // With 100 stamina and a cost of 12, for example, the client must be left with 88, and the
        // next line requires the server to match.
        assertEquals(stamina - CampaignStats.getStaminaCost(CampaignDifficulty.ELITE, 0, 3), client.getUnitCount(CurrencyType.STAMINA));
        assertEquals(client.getUnitCount(CurrencyType.STAMINA), account.getUnitCount(CurrencyType.STAMINA));
    }

    /** The elite 0-3 tower on the map, once it is shown and laid out. */
    static StageNode eliteTower(Group group) {
        // A depth-first search: each child is tested itself, then searched if it is a Group, and
        // the first match found anywhere is returned.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof StageNode) {
                StageNode node = (StageNode) actor;
                // A width above 0 means the map has laid the node out, so a visible node that
                // still has width 0 is skipped.
                if (node.difficulty == CampaignDifficulty.ELITE && node.chapter == 0 && node.stage == 3 && node.isVisible() && node.getWidth() > 0) return node;
            }
            StageNode found = actor instanceof Group ? eliteTower((Group) actor) : null;
            if (found != null) return found;
        }
        // Returning null makes the runUntil waiting on it keep polling.
        return null;
    }
}
