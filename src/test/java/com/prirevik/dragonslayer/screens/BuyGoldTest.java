/*
 * Drives the gold exchange through the UI as a logged-in player and checks that the client and the
 * server agree afterwards. The server's profile is prepared before loginToMainMenu, and the
 * client's copy is then read from the game. The test taps the gold bar and then the dialog's buy
 * button. It checks the client's gold, diamonds and counter, and waits until the server's profile
 * holds the same values. Last, it compares one more roll of each side's ALCHEMY generator.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.game.data.misc.MidasStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.BuyGoldDialog;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * Gold bought with diamonds from the header's gold bar (the gold exchange): the price paid and the
 * gold, with its crit rolled from the player's seed, added the same on both sides.
 */
public class BuyGoldTest extends LoggedInTest {
    @Test
    public void goldIsBoughtWithTheSameCritOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(5); // the exchange opens at 5
        account.setCurrency(CurrencyType.DIAMONDS, 500, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        int gold = client.getUnitCount(CurrencyType.GOLD);
        // The crit multiplies this amount, so any total bought is a whole multiple of it: if the
        // base were 1000 and the crit 2, bought would be 2000, and 2000 % 1000 == 0 passes.
        int baseGold = MidasStats.computeGold(5, 0);

        tap(withListener(root, "ResourceBarClickListener")); // the header's first bar: gold
        BuyGoldDialog dialog = last(root, BuyGoldDialog.class);
        tap(withListener(dialog, "ClickActionListener")); // buy one

        // Measured as a difference, because the starting gold is whatever the account held at
        // login.
        int bought = client.getUnitCount(CurrencyType.GOLD) - gold;
        assertTrue(bought >= baseGold && bought % baseGold == 0); // the base amount times the crit
        assertEquals(500 - MidasStats.getCost(0), client.getUnitCount(CurrencyType.DIAMONDS));
        assertEquals(1, client.getCounter("buy_gold"));
        // The server's values are polled until all three match what the client already shows;
        // asserting them at once could read the server before it has applied the purchase.
        runUntilServerHas("the exchange", () -> account.getUnitCount(CurrencyType.DIAMONDS) == 500 - MidasStats.getCost(0)
                && account.getUnitCount(CurrencyType.GOLD) == gold + bought && account.getCounter("buy_gold") == 1);
        // both rolled from the same seed, the same number of times: their next rolls agree too
        assertEquals(client.getRewards().getGenerator(AudioTrack.ALCHEMY).nextLong(), account.getRewards().getGenerator(AudioTrack.ALCHEMY).nextLong());
    }
}
