/*
 * Seeds team and hero levels high enough to upgrade a skill, plus gold and five skill points. It
 * then logs in and upgrades the hero's first skill still at level 1 through its row's plus. The
 * skill is chosen on the server's copy before login, and its row is found on the card by the
 * skill's localized name, so the tap hits that skill and not another. Client level, gold, points
 * and row text are checked at once. The server is polled for the new level before its balances are
 * compared.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;
import com.prirevik.dragonslayer.ui.dialog2.SkillUpgradeRow;

import org.junit.Test;

/**
 * A skill upgraded from the hero card: the skills tab opened, the plus of the hero's first skill
 * tapped; the skill one level up, its gold and one skill point spent, the same on both sides, and
 * its row showing the new level.
 */
public class SkillUpgradeTest extends LoggedInTest {
    @Test
    public void aSkillIsUpgradedFromTheHeroCardOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(10); // skill upgrades open at 8
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY);
        saved.setLevel(5); // its level: the skill may rise below it
        account.setCurrency(CurrencyType.GOLD, 1000, "test");
        account.setCurrency(CurrencyType.POWER_POINTS, 5, "test");
        SkillType skill = firstSkill(saved);
        // The cost of leaving level 1, so the gold expected afterwards is 1000 minus this cost.
        int cost = SkillStats.getUpgradeCost(skill, 1);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        UnitStatBlock hero = client.findHero(UnitType.DRAGON_LADY);

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        tap(card.findActor(TutorialTarget.HERO_SUMMARY_SKILLS_TAB.name()));
        runUntil("the skill rows", () -> rowOf(card, LocalizedStrings.getSkillName(skill)) != null);
        // Looked up again after the wait, because the lambda's result is not kept.
        SkillUpgradeRow row = rowOf(card, LocalizedStrings.getSkillName(skill));
        // The plus is sought inside this row, so it belongs to the chosen skill.
        Actor plus = row.findActor(TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name());
        runUntil("the skill rows laid out", () -> plus.getWidth() > 0);
        // The label is the level key, a space and the formatted number, built the same way for
        // level 2 after the tap.
        assertTrue("the row shows level 1", shows(row, TextKeys.lvl + " " + UiUtils.formatCount(1)));
        tap(plus);

        assertEquals(2, hero.getCount(skill));
        assertEquals(1000 - cost, client.getUnitCount(CurrencyType.GOLD));
        // One point per upgrade: 5 − 1 = 4.
        assertEquals(4, client.getUnitCount(CurrencyType.POWER_POINTS));
        assertTrue("the row shows the new level", shows(row, TextKeys.lvl + " " + UiUtils.formatCount(2)));
        runUntilServerHas("the skill upgraded", () -> saved.getCount(skill) == 2);
        assertEquals(1000 - cost, account.getUnitCount(CurrencyType.GOLD));
        assertEquals(4, account.getUnitCount(CurrencyType.POWER_POINTS));
    }

    /** The hero's first skill it has, at level 1. */
    private static SkillType firstSkill(UnitStatBlock hero) {
        for (SkillType skill : SkillStats.getSkillsForUnitType(hero.getKind())) {
            // A count of 1 marks a skill at level 1; the first one in the kind's listed order
            // wins.
            if (hero.getCount(skill) == 1) return skill;
        }
        // Fails the test here, before login, when the hero has no skill at level 1 to upgrade.
        throw new AssertionError("no skill at level 1");
    }

    /** The visible skill row (at any depth) that names the skill. */
    private static SkillUpgradeRow rowOf(Group group, String name) {
        for (Actor actor : group.getChildren()) {
            // Only visible rows count, so a hidden row naming the same skill is skipped. The walk
            // is depth-first and returns null if none matches.
            if (actor instanceof SkillUpgradeRow && actor.isVisible() && shows((Group) actor, name)) return (SkillUpgradeRow) actor;
            SkillUpgradeRow found = actor instanceof Group ? rowOf((Group) actor, name) : null;
            if (found != null) return found;
        }
        return null;
    }
}
