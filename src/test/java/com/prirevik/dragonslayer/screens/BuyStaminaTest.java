/*
 * Buys stamina through the header's stamina bar when the day's purchase count already stands at
 * two, then checks the client and the server. The server's profile gets the VIP level, two counter
 * increments and 500 diamonds before login. The test taps the third bar and the dialog's buy
 * button, asserts the client's diamonds, stamina and counter, and waits on the server's diamonds
 * before asserting the server's stamina and counter.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.game.data.misc.StaminaStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.BuyStaminaDialog;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * Stamina bought with diamonds from the header's stamina bar: the price of the day's third purchase
 * paid, 120 stamina added, the same on both sides.
 */
public class BuyStaminaTest extends LoggedInTest {
    @Test
    public void staminaIsBoughtAtTheDaysPriceOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setVipLevel(4); // three purchases a day
        account.incrementCounter("buy_stamina");
        account.incrementCounter("buy_stamina"); // two bought today already
        account.setCurrency(CurrencyType.DIAMONDS, 500, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        int stamina = client.getUnitCount(CurrencyType.STAMINA);
        // Index 2 is the third purchase counted from zero, since the two counted in setup come
        // first; the counter is therefore expected at 3 afterwards.
        int price = StaminaStats.getStaminaCost(2);

        Actor gold = withListener(root, "ResourceBarClickListener"); // the header's row: gold, diamonds, stamina
        // The gold bar's parent holds the header's bars in order, so child 2 is the stamina bar;
        // reordering the header would make this tap a different bar.
        tap(gold.getParent().getChildren().get(2));
        BuyStaminaDialog dialog = last(root, BuyStaminaDialog.class);
        tap(withListener(dialog, "ClickActionListener")); // buy

        assertEquals(500 - price, client.getUnitCount(CurrencyType.DIAMONDS));
        // The 120 is a literal here, not read from StaminaStats, so it must change with the amount
        // a purchase grants.
        assertEquals(stamina + 120, client.getUnitCount(CurrencyType.STAMINA));
        assertEquals(3, client.getCounter("buy_stamina"));
        // Only the diamonds are waited on; once they match, stamina and the counter are asserted
        // directly, with no further wait.
        runUntilServerHas("the purchase", () -> account.getUnitCount(CurrencyType.DIAMONDS) == 500 - price);
        assertEquals(stamina + 120, account.getUnitCount(CurrencyType.STAMINA));
        assertEquals(3, account.getCounter("buy_stamina"));
    }
}
