/*
 * Gives the server account two of the item that the hero's first slot takes at its current rarity,
 * logs in, and equips it through the card's slot and the dialog's button. The client's hero, item
 * count and slot widget are checked right after the tap. The server's hero block is polled until
 * its slot fills.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.EquipSlot;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import org.junit.Test;

/**
 * An item equipped from the hero card: the item the hero's first slot takes, owned, tapped in its
 * slot and equipped with the dialog's button; the slot filled and one item spent on both sides.
 */
public class HeroEquipTest extends LoggedInTest {
    @Test
    public void anItemIsEquippedFromTheHeroCardOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY);
        // Slot 0 here matches the index suffix 0 used to find the slot widget on the card.
        ItemSlot slot = ItemSlot.getValues()[0];
        // The item depends on the hero's rarity as well as the slot, so it is read from the saved
        // hero's state.
        ItemType gear = UnitStats.getHeroGearStat(UnitType.DRAGON_LADY, saved.getState(), slot);
        // Two are given so that one remains after equipping, which proves exactly one was spent: 2
        // - 1 = 1.
        account.addItem(gear, 2, false, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        UnitStatBlock hero = client.findHero(UnitType.DRAGON_LADY);
        // The slot starts empty, so a filled slot later can only come from this equip.
        assertNull(hero.getSlot(slot));

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        EquipSlot slotWidget = card.findActor(TutorialTarget.HERO_SUMMARY_ITEM_SLOT.name() + 0);
        tap(slotWidget);
        EquipItemDialog dialog = last(root, EquipItemDialog.class);
        tap(withListener(dialog, "EquipClickListener"));

        assertEquals(gear, hero.getSlot(slot).getItemType());
        assertEquals(1, client.getItemCount(gear));
        assertEquals(gear, slotWidget.getItem());
        runUntilServerHas("the item equipped", () -> saved.getSlot(slot) != null);
        assertEquals(gear, saved.getSlot(slot).getItemType());
        assertEquals(1, account.getItemCount(gear));
    }
}
