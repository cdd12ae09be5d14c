/*
 * Gives the server account three silver ores, logs in, and sells all three from the item
 * management screen. The grid card, the detail panel's sell button, the stepper and the confirm
 * button are found by type or listener name and tapped in turn. The client's counts change at once
 * and are checked without waiting; the grid and the detail panel are then awaited, and the
 * server's copy is checked through runUntilServerHas.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.ItemDetailPanel;
import com.prirevik.dragonslayer.herocard.VendItemWindow;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

import org.junit.Test;

/**
 * An item sold from the inventory: picked in the item screen's grid, its sell window opened from
 * the detail panel, the stepper put to the most owned and the sale confirmed; the items gone and
 * the gold up by their price, on both sides; the grid and the detail panel let the item go.
 */
public class SellItemTest extends LoggedInTest {
    @Test
    public void anItemIsSoldFromTheInventoryOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.addItem(ItemType.SILVER_ORE, 3, false, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        int gold = client.getUnitCount(CurrencyType.GOLD);
        // The vend value is stored as a number and cast to int, so a fractional price would be cut
        // down.
        int price = (int) ItemStats.getValue(ItemType.SILVER_ORE, ItemStat.VEND_VALUE);
        Group root = game.getStage().getRoot();

        game.getScreenManager().showScreen(new ItemMgmtScreen());
        runUntil("the item grid", () -> card(root, ItemType.SILVER_ORE) != null);
        tap(card(root, ItemType.SILVER_ORE));
        tap(withListener(last(root, ItemDetailPanel.class), "SellListener"));
        VendItemWindow window = last(root, VendItemWindow.class);
        tap(withListener(window, "StepperChangeListener")); // as many as owned
        tap(withListener(window, "SellConfirmListener"));

        assertEquals(0, client.getItemCount(ItemType.SILVER_ORE));
        // Three ores at price each: e.g. a price of 25 raises gold by 75.
        assertEquals(gold + 3 * price, client.getUnitCount(CurrencyType.GOLD));
        runUntil("the grid without the ore", () -> card(root, ItemType.SILVER_ORE) == null);
        // With none left the detail panel is removed, so no visible panel of that type remains.
        assertNull(last(root, ItemDetailPanel.class)); // the sold-out item's panel dropped
        runUntilServerHas("the sale", () -> account.getItemCount(ItemType.SILVER_ORE) == 0);
        assertEquals(gold + 3 * price, account.getUnitCount(CurrencyType.GOLD));
    }

    /** The grid's card of the item: the one a tap selects. */
    private static ItemCard card(Group group, ItemType item) {
        for (Actor actor : group.getChildren()) {
            // Only cards with listeners count, since a card without one shows the item but does
            // not take the tap that selects it.
            if (actor instanceof ItemCard && ((ItemCard) actor).getItem() == item && actor.getListeners().size > 0) return (ItemCard) actor;
            ItemCard found = actor instanceof Group ? card((Group) actor, item) : null;
            if (found != null) return found;
        }
        return null;
    }
}
