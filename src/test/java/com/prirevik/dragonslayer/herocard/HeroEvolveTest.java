/*
 * Seeds a two-star hero with enough shards and gold for one evolve, logs in, and evolves it
 * through the card's button and the prompt. The card is read before and after: stars counted from
 * lit star images, the shard fraction, and the stats tab's agility growth line. Client state is
 * asserted right after the confirm. The card's later checks wait for the stats window that
 * follows, and the server is polled for the new stars.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import org.junit.Test;

/**
 * A hero evolved from its card: the shards and gold the next star takes given, the evolve button
 * and the prompt's confirm tapped; one more star, the shards and gold spent, the same on both
 * sides, and the card's stars, shard count and stat growth shown for the new stars.
 */
public class HeroEvolveTest extends LoggedInTest {
    @Test
    public void aHeroIsEvolvedWithItsShardsOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(10); // heroes may rise above level 3
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY); // a two-star hero
        saved.setLevel(3); // its level, above its stars
        ItemType shard = UnitStats.getStoneType(UnitType.DRAGON_LADY);
        // Both values are looked up for two stars, the hero's count before evolving. Five shards
        // over the need are given so the spend shows as 5 left.
        int shards = UnitStats.getNextStoneCount(2), cost = UnitStats.getEvolveCost(2);
        account.addItem(shard, shards + 5, false, "test");
        CurrencyUtil.grantCurrency(account, CurrencyType.GOLD, cost, false, "test");
        // The gold the evolve should leave: the balance including the grant, less the evolve cost.
        int gold = account.getUnitCount(CurrencyType.GOLD) - cost;
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        UnitStatBlock hero = client.findHero(UnitType.DRAGON_LADY);

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        // The walk starts at the card itself and passes the card along so every level compares
        // against its star drawable.
        assertEquals("the card's stars", 2, stars(card, card));
        // The fraction reads held over needed: shards + 5 over shards before the evolve.
        assertTrue("the card shows the shards the next star takes", shows(card, TextKeys.fraction.format(shards + 5, shards).toString()));
        // The stats tab must be open for its growth line to be shown.
        tap(label(card, TextKeys.heroStats.toString()));
        assertTrue("the stats tab shows its stars' growth", shows(card, agilityGrowth(2)));
        tap(card.findActor(TutorialTarget.HERO_SUMMARY_EVOLVE_BUTTON.name()));
        HeroEvolveWindow prompt = last(root, HeroEvolveWindow.class); // enough shards: the prompt, not the shard popup
        tap(prompt.findActor(TutorialTarget.EVOLVE_HERO_PROMPT_CONFIRM.name()));

        assertEquals(3, hero.getAscension()); // the stars
        assertEquals(5, client.getItemCount(shard));
        assertEquals(gold, client.getUnitCount(CurrencyType.GOLD));
        // The card is read again only after this wait, so it is seen after the evolve has reached
        // its stats window.
        runUntil("the new stats shown", () -> last(root, EvolveStatsWindow.class) != null);
        assertEquals("the card's stars", 3, stars(card, card));
        // Five shards left, against what the step from three stars needs.
        assertTrue("the card shows the shards the star after takes",
                shows(card, TextKeys.fraction.format(5, UnitStats.getNextStoneCount(3)).toString()));
        assertTrue("the stats tab shows the new stars' growth", shows(card, agilityGrowth(3)));
        runUntilServerHas("the hero evolved", () -> saved.getAscension() == 3);
        assertEquals(5, account.getItemCount(shard));
        assertEquals(gold, account.getUnitCount(CurrencyType.GOLD));
        assertEquals(3, saved.getLevel()); // the level stays
    }

    /** The stats tab's agility growth line for the stars. */
    private static String agilityGrowth(int stars) {
        // The growth is rounded to a whole number before formatting, and the text must match the
        // tab's exactly for shows to find it.
        float growth = UnitStats.getAgilityGrowth(UnitType.DRAGON_LADY, stars);
        return TextKeys.growthStatDisplay.format(LocalizedStrings.getDisplayName(ItemStat.AGILITY), UiUtils.formatCount(Math.round(growth))).toString();
    }

    /** How many of the card's images show a lit star. */
    private static int stars(HeroSummaryWindow card, Group group) {
        int count = 0;
        for (Actor actor : group.getChildren()) {
            // Images are compared by identity with the asset's drawable, so only images holding
            // that very object count. Visibility is checked on the image itself.
            if (actor instanceof Image && actor.isVisible() && ((Image) actor).getDrawable() == card.assets.getDrawable("base/star")) count++;
            // The recursion counts stars nested at any depth. An Image is not a Group, so no actor
            // is counted twice.
            if (actor instanceof Group) count += stars(card, (Group) actor);
        }
        return count;
    }
}
