/*
 * Plays the campaign through its screens and checks that the client's and the server's profiles
 * agree afterwards. The server's account gets a level-20 roster and a normal-campaign lineup
 * before login. The first level is opened from the map and played: first a tapped skill, then a
 * touched one, then play to victory. Continue leads back to the map, where stars, experience,
 * stamina, gold, hero experience and every item are compared once the server's last-battle time
 * moves. The same map then lays out 19 level buttons, and the second level is played to check its
 * story. readyHero and touchableHero choose which hero button to press.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.TutorialAct;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.campaign.map.CampaignChapterView;
import com.prirevik.dragonslayer.campaign.map.StageNode;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.Progression;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.skills.SkillCategory;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import org.junit.Test;

/**
 * The campaign: the first level picked on the campaign map, the team confirmed, a hero's active
 * skill tapped (the hero goes on attacking after it), a ready hero's button touched by a finger
 * (the skill is cast), the fight played out wave by wave, the
 * victory showing the gold granted and left with Continue for the map, and the victory (the
 * level's stars, the stamina spent once, the gold and experience, the drops) the same on both sides.
 * Then the chapter's 19 levels on its map, and the second level touched there and played: its
 * story told before its last wave and after its win, then its victory; the story's progress the
 * same on both sides.
 */
public class CampaignTest extends LoggedInTest {
    @Test
    public void theFirstLevelIsWonAndItsRewardsKeptOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // A team that wins the level: the starting heroes and the intro's centaur, at level 20.
        account.setTeamLevel(20);
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        // The centaur is created at level 20 with its default star count from UnitStats, so it
        // joins the roster that the loop below levels and lines up.
        account.addHero(account.createHeroChecked(centaur, Rarity.WHITE, UnitStats.getStars(centaur), 20, "test"));
        HeroLineup team = new HeroLineup();
        // Every hero the account owns, the centaur included, is raised to 20 and added to the
        // lineup, so the team is the whole roster.
        for (UnitStatBlock hero : account.getProfiles()) {
            hero.setLevel(20); // the hero's level
            team.heroes.add(hero.getKind());
        }
        account.setQueueState(LineupBattleType.NORMAL_CAMPAIGN, team);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the level's world
        int stamina = client.getUnitCount(CurrencyType.STAMINA);
        int gold = client.getUnitCount(CurrencyType.GOLD);
        // Read before the fight: the server's last-battle value rising past it is the signal that
        // the victory was saved.
        long lastBattle = account.getLastBattle();

        game.getScreenManager().showScreen(new CampaignChooserScreen());
        String firstLevel = TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1.name();
        // The level button is found by its tutorial target's name, so it is present only once the
        // map has been built.
        runUntil("the campaign map", () -> root.findActor(firstLevel) != null);
        tap(root.findActor(firstLevel));
        CampaignAttackScreen fight = fightFromLevelPanel(game, root);
        assertEquals(0, fight.getStageIndex());
        assertEquals(0, fight.getLevelIndex());
        // A hero's active skill tapped once it is ready: the hero casts it and goes on attacking.
        fight.setSpeedScale(5);
        Actor nextWave = withListener(root, "ScreenClickListener"); // the arrow to the next wave, if one is won first
        runUntil("a hero's active skill ready", () -> {
            onToNextWave(nextWave, fight, 5);
            // A ready hero is passed over while the wave is one-sided, so the tap always lands
            // while enemies remain to be hit.
            return readyHero(fight) >= 0 && !fight.getModel().isOneSided();
        });
        // Read again after the wait, because the lambda cannot pass out the index it found.
        int i = readyHero(fight);
        SkillBase skill = fight.allies.get(i).findPassiveSkill();
        // The hero's auto attack, found by its skill category; next() throws if the hero has none.
        SkillBase attack = fight.allies.get(i).getSkills().select(s -> SkillStats.getCategory(s.getSkillType()) == SkillCategory.AUTO_ATTACK).iterator().next();
        tap(root.findActor(TutorialTarget.ATTACK_SCREEN_HERO_BUTTON.name() + i));
        assertTrue(skill.isCasting());
        // (unless the skill won the wave: then no enemy is left to attack, and the hero stays enabled)
        runUntil("the hero attacking after its skill", () -> !skill.isCasting() && (attack.isCasting() || fight.getModel().isOneSided()));
        assertTrue(fight.allies.get(i).enabled);
        // A finger on a hero's button, once it takes touches with the skill ready, casts the skill.
        runUntil("a hero's button taking touches", () -> {
            onToNextWave(nextWave, fight, 5);
            return touchableHero(root, fight) >= 0 && !fight.getModel().isOneSided();
        });
        // Read again after the wait, as above; the index also names the hero's button.
        int j = touchableHero(root, fight);
        touch(root.findActor(TutorialTarget.ATTACK_SCREEN_HERO_BUTTON.name() + j));
        assertTrue(fight.allies.get(j).findPassiveSkill().isCasting());
        playToVictory(root, fight);

        // The victory shows the gold granted; its Continue leaves the fight for the map.
        assertTrue(shows(last(root, VictoryScreen.class), "x" + UiUtils.formatCount(client.getUnitCount(CurrencyType.GOLD) - gold)));
        continueFromVictory(root);
        runUntil("the campaign map", () -> game.getScreenManager().getCurrentScreen() instanceof CampaignChooserScreen);
        // The wait is on lastBattle, so every comparison below reads the server after the victory
        // was saved.
        runUntilServerHas("the victory", () -> account.getLastBattle() > lastBattle);
        // Normal difficulty, chapter 0, level 0: the level just won.
        Progression level = client.getProgression(CampaignDifficulty.NORMAL, 0, 0);
        Progression saved = account.getProgression(CampaignDifficulty.NORMAL, 0, 0);
        assertEquals(fight.getStarRating(), CampaignManager.getStars(client, CampaignDifficulty.NORMAL, 0, 0));
        assertEquals(level.getLevel(), saved.getLevel());
        assertEquals(level.getStars(), saved.getStars());
        assertEquals(1, level.getXp()); // one battle won
        assertEquals(level.getXp(), saved.getXp());
        // Stamina must fall by exactly one level's cost, so charging it twice fails here.
        assertEquals(stamina - CampaignStats.getStaminaCost(CampaignDifficulty.NORMAL, 0, 0), client.getUnitCount(CurrencyType.STAMINA));
        assertEquals(client.getUnitCount(CurrencyType.STAMINA), account.getUnitCount(CurrencyType.STAMINA));
        assertTrue(client.getUnitCount(CurrencyType.GOLD) > gold);
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        assertEquals(client.getUnitCount(CurrencyType.TEAM_XP), account.getUnitCount(CurrencyType.TEAM_XP));
        for (UnitType hero : team.heroes) assertEquals(client.findHero(hero).getXp(), account.findHero(hero).getXp());
        // Every item type is compared, not only those dropped, and the item's name labels any
        // mismatch.
        for (ItemType item : ItemType.getCachedValues()) assertEquals(item.name(), client.getItemCount(item), account.getItemCount(item));

        // The chapter's 19 levels stand on its map; the second level's story shows before its
        // last wave and after its win, tapped through, and then its victory.
        CampaignChapterView chapter = (CampaignChapterView) root.findActor(firstLevel).getParent();
        // Waiting for an x beyond 0 on the last button means layout has run, not just that the
        // buttons exist.
        runUntil("the map laid out", () -> chapter.getLevelButton(18) != null && chapter.getLevelButton(18).getX() > 0);
        // Index 19 must be empty: exactly 19 levels, numbered 0 to 18.
        assertEquals(null, chapter.getLevelButton(19));
        for (int n = 0; n < 19; n++) {
            // Each button must lie wholly inside the chapter's bounds on both axes.
            StageNode node = chapter.getLevelButton(n);
            assertTrue(node.getX() >= 0 && node.getRight() <= chapter.getWidth() && node.getY() >= 0 && node.getTop() <= chapter.getHeight());
        }
        touch(chapter.getLevelButton(1));
        CampaignAttackScreen second = fightFromLevelPanel(game, root);
        assertEquals(1, second.getLevelIndex());
        // Run faster than the first fight, because only the story and the victory are checked
        // here.
        second.setSpeedScale(50);
        Actor arrow = withListener(root, "ScreenClickListener");
        // The story's keys in the order they must show: two before the last wave and two after the
        // win.
        for (String key : new String[] { "LEVEL_2_PRE_1", "LEVEL_2_PRE_2", "LEVEL_2_POST_1", "LEVEL_2_POST_2" }) {
            String text = LocalizedStrings.getTutorialText(TutorialType.STORY, 1, key);
            // Each key must resolve to some text, or the wait below would have nothing to look
            // for.
            assertTrue(key, text.length() > 0);
            runUntil(key, () -> {
                onToNextWave(arrow, second, 50);
                return shows(root, text) && withListener(root, "TapToContinueListener") != null;
            });
            assertEquals(2, second.getCurrentStageIndex()); // the last wave
            assertEquals(null, last(root, VictoryScreen.class)); // held back until the story is told
            tap(withListener(root, "TapToContinueListener"));
        }
        runUntil("the victory", () -> {
            onToNextWave(arrow, second, 50);
            return last(root, VictoryScreen.class) != null;
        });
        runUntilServerHas("the story's progress saved", () -> storyStep(account) == 2); // once the victory shows
        // The client's story counter must reach the same step the server saved.
        assertEquals(2, client.getCounter(TutorialType.STORY).getCurrent());
        continueFromVictory(root);
        // The stars for chapter 0, level 1 are waited on and then compared, so the second win is
        // saved on both sides.
        runUntilServerHas("the victory", () -> CampaignManager.getStars(account, CampaignDifficulty.NORMAL, 0, 1) > 0);
        assertEquals(CampaignManager.getStars(client, CampaignDifficulty.NORMAL, 0, 1), CampaignManager.getStars(account, CampaignDifficulty.NORMAL, 0, 1));
    }

    /** The story act's step the server holds. */
    private static int storyStep(PlayerProfile account) {
        // The first STORY act found gives the step; -1 when there is none, which never equals the
        // 2 waited for.
        for (TutorialAct act : account.getData().entries) {
            if (act.type == TutorialType.STORY) return act.step;
        }
        return -1;
    }

    /** The index of the first hero whose active skill can be used now, or -1. */
    static int readyHero(CampaignAttackScreen fight) {
        // Heroes are checked in list order, so the lowest ready index wins; that index also names
        // the button, ATTACK_SCREEN_HERO_BUTTON plus the index.
        for (int i = 0; i < fight.allies.size; i++) {
            SkillBase skill = fight.allies.get(i).findPassiveSkill();
            // A hero with no such skill returns null here and is passed over.
            if (skill != null && skill.isUsable()) return i;
        }
        return -1;
    }

    /** The index of the first hero whose active skill can be used now and whose button takes touches, or -1. */
    static int touchableHero(Group root, CampaignAttackScreen fight) {
        for (int i = 0; i < fight.allies.size; i++) {
            SkillBase skill = fight.allies.get(i).findPassiveSkill();
            // The same check as readyHero, plus whether the hero's button currently takes touches;
            // allies and buttons share one numbering.
            if (skill != null && skill.isUsable() && root.findActor(TutorialTarget.ATTACK_SCREEN_HERO_BUTTON.name() + i).isTouchable()) return i;
        }
        return -1;
    }
}
