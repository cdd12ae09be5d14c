/*
 * Seeds the server's profile before login so the client starts with no skill points and enough
 * diamonds, then drives the stage with taps as a player would. Each wait polls until an actor
 * exists, has its size or is visible, since windows are built and laid out over several frames.
 * The client's balances are checked straight after the last tap. The server's copy is checked only
 * once runUntilServerHas sees the diamonds spent.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import org.junit.Test;

/**
 * Skill points bought with diamonds where the skills tab offers them once the points run out: the
 * plus of a skill tapped with no points left opens the refill, the buy tapped; the day's first
 * price paid and 10 points added, the same on both sides.
 */
public class BuyPowerPointsTest extends LoggedInTest {
    @Test
    public void skillPointsAreBoughtWhenTheyRunOutOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(10); // skill upgrades open at 8
        account.findHero(UnitType.DRAGON_LADY).setLevel(5); // its level: its skills may rise
        account.setVipLevel(VIPStats.getFirstLevelWithPerk(BonusType.REFILL_POWER_POINTS)); // the refill offered
        account.setCurrency(CurrencyType.POWER_POINTS, 0, "test");
        account.setCurrencyTimestamp(CurrencyType.POWER_POINTS, System.currentTimeMillis()); // none regained yet
        account.setCurrency(CurrencyType.DIAMONDS, 500, "test");
        // The price of the day's first purchase, read while zero purchases are counted. After the
        // buy the counter is 1 and the diamonds should be 500 minus this price.
        int price = SkillStats.getNextPurchaseCost(0);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        tap(card.findActor(TutorialTarget.HERO_SUMMARY_SKILLS_TAB.name()));
        runUntil("the skill rows", () -> card.findActor(TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name()) != null);
        Actor plus = card.findActor(TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name());
        // A new row has zero width until it is laid out, so the tap is held until the plus has its
        // size.
        runUntil("the skill rows laid out", () -> plus.getWidth() > 0);
        tap(plus); // no points left: the refill is offered
        BuyPowerPointsDialog dialog = last(root, BuyPowerPointsDialog.class);
        // The buy button is found by its listener's name and tapped only once it is visible.
        runUntil("the refill laid out", () -> withListener(dialog, "ClickActionListener").isVisible());
        tap(withListener(dialog, "ClickActionListener")); // buy

        assertEquals(500 - price, client.getUnitCount(CurrencyType.DIAMONDS));
        assertEquals(10, client.getUnitCount(CurrencyType.POWER_POINTS));
        assertEquals(1, client.getCounter("buy_powerPoints"));
        // Only the diamonds are waited on. The points and counter checks that follow rest on the
        // server having applied the whole purchase by then.
        runUntilServerHas("the purchase", () -> account.getUnitCount(CurrencyType.DIAMONDS) == 500 - price);
        assertEquals(10, account.getUnitCount(CurrencyType.POWER_POINTS));
        assertEquals(1, account.getCounter("buy_powerPoints"));
    }
}
