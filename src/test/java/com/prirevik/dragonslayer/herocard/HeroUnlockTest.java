/*
 * Gives the server account one hero's unlock shards plus two, and its unlock gold, then logs in
 * and waits for the art. It then summons the hero from its list card and the prompt's confirm. The
 * hero appears in the client's profile straight after the confirm, and the list's card is checked
 * to hold that very object and to show its power. The server is polled until it has the hero, then
 * its stars, level, shards and gold are compared.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;

import org.junit.Test;

/**
 * A hero the player lacks summoned from its shards: its card in the hero list tapped and the
 * summon confirmed; the hero joins at level 1 with its starting stars and the shards and gold are
 * spent, the same on both sides, and its card in the list shows it owned.
 */
public class HeroUnlockTest extends LoggedInTest {
    @Test
    public void aHeroIsUnlockedFromItsShardsOnBothSides() throws Exception {
        UnitType yeti = UnitType.ELECTROYETI;
        PlayerProfile account = server.getAccount().getProfile();
        ItemType shard = UnitStats.getStoneType(yeti);
        // The unlock cost depends on the hero's starting stars, so stars is read first and later
        // checked as the new hero's ascension.
        int stars = UnitStats.getStars(yeti), cost = UnitStats.getUnlockCost(stars);
        // Two over the need, so exactly 2 remain after the summon.
        account.addItem(shard, UnitStats.getUnlockStones(yeti) + 2, false, "test");
        CurrencyUtil.grantCurrency(account, CurrencyType.GOLD, cost, false, "test");
        // The gold the summon should leave: the balance including the grant, less the cost.
        int gold = account.getUnitCount(CurrencyType.GOLD) - cost;
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        // The hero is not owned before the summon, so the hero found later is the new one.
        assertNull(client.findHero(yeti));
        runUntilArtDownloaded(game); // the new hero shows in its world's art

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_YETI.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_YETI.name()));
        HeroSummonDialog prompt = last(root, HeroSummonDialog.class);
        tap(prompt.findActor(TutorialTarget.SUMMON_HERO_PROMPT_CONFIRM_BUTTON.name()));

        UnitStatBlock hero = client.findHero(yeti);
        assertEquals(stars, hero.getAscension()); // the stars
        assertEquals(1, hero.getLevel()); // the level
        assertEquals(2, client.getItemCount(shard));
        assertEquals(gold, client.getUnitCount(CurrencyType.GOLD));
        runUntil("the new hero shown", () -> last(root, NewHeroWindow.class) != null);
        // The list panel is looked up again by name after the summon, to read its card.
        Group panel = root.findActor(TutorialTarget.HERO_MGMT_YETI.name());
        // The same instance, not just an equal one: the card must hold the client's own hero
        // block.
        assertSame("the list's card holds the hero", hero, last(panel, HeroCard.class).getHero());
        assertTrue("the list's card shows its power", shows(panel, TextKeys.heroPowerFormat.format(hero.getPower()).toString()));
        runUntilServerHas("the hero unlocked", () -> account.findHero(yeti) != null);
        UnitStatBlock saved = account.findHero(yeti);
        assertEquals(stars, saved.getAscension());
        assertEquals(1, saved.getLevel());
        assertEquals(2, account.getItemCount(shard));
        assertEquals(gold, account.getUnitCount(CurrencyType.GOLD));
    }
}
