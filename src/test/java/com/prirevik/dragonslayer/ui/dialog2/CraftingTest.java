/*
 * Sets up the server's account with a GREEN_1 Dragon Lady, one decoder ring, five silver ores and
 * 100000 gold before the client logs in. The test then taps from the hero card to the fifth item
 * slot and through to the craft button of the item chain. The client's counts are checked once the
 * ring appears, then the server's once it has it too.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * An item crafted from its parts: the hero card's slot for an item the player lacks but has the
 * parts of opens the item chain, whose craft button spends the parts and the gold and gives the
 * item, on both sides.
 */
public class CraftingTest extends LoggedInTest {
    @Test
    public void anItemIsCraftedFromItsPartsOnBothSides() throws Exception {
        // The account is changed on the server before the client logs in, so the client starts
        // from these items.
        PlayerProfile account = server.getAccount().getProfile();
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY);
        // At GREEN_1 the hero's fifth slot takes the ring checked below.
        saved.setState(Rarity.GREEN_1);
        ItemType ring = UnitStats.getHeroGearStat(UnitType.DRAGON_LADY, Rarity.GREEN_1, ItemSlot.FIVE);
        assertEquals(ItemType.DECODER_RING_2_ORDER, ring); // a decoder ring and four silver ores
        account.addItem(ItemType.DECODER_RING, 1, false, "test");
        // The craft takes four of the five ores, leaving one.
        account.addItem(ItemType.SILVER_ORE, 5, false, "test");
        account.setCurrency(CurrencyType.GOLD, 100000, "test");
        // The gold expected after the craft: the 100000 set here less the ring's crafting cost
        // from the tables.
        int gold = 100000 - CraftingStats.getCraftingGold(ring);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        // The slot names count from 0, so suffix 4 is ItemSlot.FIVE.
        tap(last(root, HeroSummaryWindow.class).findActor(TutorialTarget.HERO_SUMMARY_ITEM_SLOT.name() + 4));
        ItemChainPanel chain = last(root, ItemChainPanel.class);
        // A craft button with a width greater than 0 means the chain is laid out.
        runUntil("the item chain", () -> chain.findActor(TutorialTarget.CRAFT_BUTTON.name()).getWidth() > 0);
        tap(chain.findActor(TutorialTarget.CRAFT_BUTTON.name()));
        runUntil("the craft", () -> client.getItemCount(ring) == 1); // once the parts have flown in

        // Both the ring and four ores are spent: 1 ring - 1 = 0 and 5 ores - 4 = 1.
        assertEquals(0, client.getItemCount(ItemType.DECODER_RING));
        assertEquals(1, client.getItemCount(ItemType.SILVER_ORE));
        assertEquals(gold, client.getUnitCount(CurrencyType.GOLD));
        // The server's account must come to the same counts as the client.
        runUntilServerHas("the craft", () -> account.getItemCount(ring) == 1);
        assertEquals(0, account.getItemCount(ItemType.DECODER_RING));
        assertEquals(1, account.getItemCount(ItemType.SILVER_ORE));
        assertEquals(gold, account.getUnitCount(CurrencyType.GOLD));
    }
}
