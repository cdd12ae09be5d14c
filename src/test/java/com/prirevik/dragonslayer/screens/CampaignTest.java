package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.Progression;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The campaign: the first level picked on the campaign map, the team confirmed, the fight played
 * out wave by wave, and the victory (the level's stars, the stamina spent, the gold and experience,
 * the drops) the same on both sides.
 */
public class CampaignTest extends LoggedInTest {
    @Test
    public void theFirstLevelIsWonAndItsRewardsKeptOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // A team that wins the level: the starting heroes and the intro's centaur, at level 20.
        account.setTeamLevel(20);
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        account.addHero(account.createHeroChecked(centaur, Rarity.WHITE, UnitStats.getStars(centaur), 20, "test"));
        HeroLineup team = new HeroLineup();
        for (UnitStatBlock hero : account.getProfiles()) {
            hero.setCapacity(20); // the hero's level
            team.heroes.add(hero.getKind());
        }
        account.setQueueState(LineupBattleType.NORMAL_CAMPAIGN, team);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the level's world
        int stamina = client.getUnitCount(CurrencyType.STAMINA);
        int gold = client.getUnitCount(CurrencyType.GOLD);
        long lastBattle = account.getLastBattle();

        game.getScreenManager().showScreen(new CampaignChooserScreen());
        String firstLevel = TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1.name();
        runUntil("the campaign map", () -> root.findActor(firstLevel) != null);
        tap(root.findActor(firstLevel));
        runUntil("the level's panel", () -> withListener(root, "ContinueClickListener") != null);
        tap(withListener(root, "ContinueClickListener"));
        runUntil("the team", () -> withListener(root, "FightButtonListener") != null);
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof CampaignAttackScreen);
        CampaignAttackScreen fight = (CampaignAttackScreen) game.getScreenManager().getCurrentScreen();
        assertEquals(0, fight.getStageIndex());
        assertEquals(0, fight.getLevelIndex());
        playToVictory(root, fight);

        runUntilServerHas("the victory", () -> account.getLastBattle() > lastBattle);
        Progression level = client.getProgression(CampaignDifficulty.NORMAL, 0, 0);
        Progression saved = account.getProgression(CampaignDifficulty.NORMAL, 0, 0);
        assertEquals(fight.getStarRating(), CampaignManager.getStars(client, CampaignDifficulty.NORMAL, 0, 0));
        assertEquals(level.getLevel(), saved.getLevel());
        assertEquals(level.getStars(), saved.getStars());
        assertEquals(1, level.getXp()); // one battle won
        assertEquals(level.getXp(), saved.getXp());
        assertEquals(stamina - CampaignStats.getStaminaCost(CampaignDifficulty.NORMAL, 0, 0), client.getUnitCount(CurrencyType.STAMINA));
        assertEquals(client.getUnitCount(CurrencyType.STAMINA), account.getUnitCount(CurrencyType.STAMINA));
        assertTrue(client.getUnitCount(CurrencyType.GOLD) > gold);
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        assertEquals(client.getUnitCount(CurrencyType.TEAM_XP), account.getUnitCount(CurrencyType.TEAM_XP));
        for (UnitType hero : team.heroes) assertEquals(client.findHero(hero).getXp(), account.findHero(hero).getXp());
        for (ItemType item : ItemType.getCachedValues()) assertEquals(item.name(), client.getItemCount(item), account.getItemCount(item));
    }
}
