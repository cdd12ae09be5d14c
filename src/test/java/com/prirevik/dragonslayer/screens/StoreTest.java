/*
 * Puts a diamond pack and the DAILY_30 product into the server's catalogue, sets 50 diamonds, logs
 * in and opens the purchasing screen. It taps the monthly card's button, waits for the
 * purchase-failed text, and checks that neither the client nor the server granted diamonds or
 * monthly days.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.store.ProductSku;
import com.prirevik.dragonslayer.text.TextKeys;

import org.junit.Test;

/**
 * The store: diamonds and the monthly diamond card bought with real money through the store
 * screen. The phone's billing here answers unpaid: the purchase fails, the server verifies none,
 * and nothing is granted.
 */
public class StoreTest extends LoggedInTest {
    @Test
    public void aMonthlyCardPurchaseIsAnsweredUnpaidAndGrantsNothing() throws Exception {
        IAPProduct diamonds = new IAPProduct();
        diamonds.productId = ProductSku.DIAMONDS_1.getSkuId();
        diamonds.diamonds = 500;
        IAPProduct monthly = new IAPProduct();
        monthly.productId = ProductSku.DAILY_30.getSkuId();
        monthly.vipTickets = 300;
        // Both products are added before the login, so the store screen's offers are built from
        // them.
        server.getAccount().products.products.add(diamonds);
        server.getAccount().products.products.add(monthly);
        PlayerProfile account = server.getAccount().getProfile();
        account.setCurrency(CurrencyType.DIAMONDS, 50, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        game.getScreenManager().showScreen(new PurchasingScreen("DiamondMeter"));
        // The card may show before the store is ready, so both are awaited before the tap.
        runUntil("the store's offers", () -> last(root, MonthlyDiamondCard.class) != null && game.getStore().isReady());
        assertTrue("the card's daily diamonds", shows(last(root, MonthlyDiamondCard.class), "120"));
        tap(withListener(last(root, MonthlyDiamondCard.class), "ButtonClickListener"));
        runUntil("the failed purchase", () -> shows(root, TextKeys.purchaseFailed.toString()));

        assertEquals(50, client.getUnitCount(CurrencyType.DIAMONDS));
        // The counter stays at 0: no monthly days were started.
        assertEquals(0, client.getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS));
        // The error came with the server's answer: it granted nothing either.
        runUntilServerHas("the unpaid purchase", () -> account.getUnitCount(CurrencyType.DIAMONDS) == 50);
        assertEquals(0, account.getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS));
    }
}
