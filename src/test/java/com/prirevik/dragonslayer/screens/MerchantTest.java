/*
 * Opens the normal merchant on a logged-in client with a million gold and buys the first offer
 * through its detail dialog. Price, item count and sold-out state are checked first on the client
 * and then on the server.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.ItemDetailDialog;
import com.prirevik.dragonslayer.herocard.ItemDetailWidget;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The merchant: its stock fetched when the screen opens, an offer bought with the detail dialog's
 * button, the price paid, the item received and the offer sold out, the same on both sides.
 */
public class MerchantTest extends LoggedInTest {
    @Test
    public void anOfferIsBoughtAndSoldOutOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // Set on the server before login, so the client starts with the same amount.
        account.setCurrency(CurrencyType.GOLD, 1000000, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        game.getScreenManager().showScreen(new MerchantScreen(MerchantType.NORMAL));
        runUntil("the merchant's stock", () -> withListener(root, "MerchantSlotClickListener") != null);
        ItemDetailWidget slot = (ItemDetailWidget) withListener(root, "MerchantSlotClickListener");
        Equippable offer = slot.getItem();
        // Same object as the first entry of the client's queue, so later checks on the offer see
        // the client's own state.
        assertSame(client.getQueue(MerchantType.NORMAL).iterator().next(), offer); // the first offer
        int price = TraderService.getItemCost(MerchantType.NORMAL, offer);
        int owned = client.getItemCount(offer.getItem());
        tap(slot);
        // The buy button is searched only in the newest detail dialog, the one the slot tap
        // opened.
        tap(withListener(last(root, ItemDetailDialog.class), "ItemClickListener"));

        assertEquals(1000000 - price, client.getUnitCount(CurrencyType.GOLD));
        // The count rises by the offer's getSlot value; for example, 3 owned and a value of 2 give
        // 5.
        assertEquals(owned + offer.getSlot(), client.getItemCount(offer.getItem()));
        assertTrue(offer.isEquipped());
        // Looked up again because the list is rebuilt after the purchase, and the old widget may
        // no longer be on stage.
        slot = (ItemDetailWidget) withListener(root, "MerchantSlotClickListener"); // the list is laid out again
        assertSame(offer, slot.getItem());
        assertEquals(Touchable.disabled, slot.getTouchable()); // sold out: greyed, no more taps
        // The server updates asynchronously, so gold is awaited before the item count and sold-out
        // flags are compared.
        runUntilServerHas("the purchase", () -> account.getUnitCount(CurrencyType.GOLD) == 1000000 - price);
        assertEquals(owned + offer.getSlot(), account.getItemCount(offer.getItem()));
        assertTrue(account.getQueue(MerchantType.NORMAL).iterator().next().isEquipped());
        // Also checks the merchant's saved details: the first item is marked purchased.
        assertTrue(account.getData().detailsByKind.get(MerchantType.NORMAL).items.get(0).purchased);
    }
}
