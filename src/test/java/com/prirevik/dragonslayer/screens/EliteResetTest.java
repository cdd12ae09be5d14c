/*
 * Resets an elite level's spent daily chances with diamonds, through its info panel and the
 * confirm dialog. The spent chances, the diamonds and today's reset time are set on the server
 * before login so the client starts from that state. The client is checked right after the confirm
 * tap, because it applies the reset locally; the server is then awaited and checked against the
 * same numbers.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;

import org.junit.Test;

/**
 * An elite level's daily chances, used up, reset with diamonds from its panel: the battle tapped,
 * the reset confirmed; the first reset's price paid, the day's chances back and the reset counted,
 * the same on both sides, and the panel showing the chances.
 */
public class EliteResetTest extends LoggedInTest {
    @Test
    public void anEliteLevelsChancesAreResetWithDiamondsOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // The stat key for elite chapter 0, level 0's chances; resets below is the counter key the
        // reset count is read from.
        String chances = CampaignStats.getKey(CampaignDifficulty.ELITE, 0, 0);
        String resets = CampaignStats.getKey(0, 0);
        // The full daily allowance the reset must restore.
        int limit = DailyResetRules.getChanceLimit(chances);
        account.setMiscTimestamp(PlayerTimestampType.LAST_USER_DAILY_RESET, GameTime.serverTimeFor(account)); // today's chances dealt, in the player's day
        account.setStatDefault(chances, 0); // all used up today
        account.setCurrency(CurrencyType.DIAMONDS, 500, "test");
        // The price for a day with no resets yet; the checks expect exactly this taken from 500.
        int price = CampaignStats.getResetCost(0); // the day's first reset
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        game.getScreenManager().showScreen(new CampaignBattleInfoScreen(CampaignDifficulty.ELITE, 0, 0));
        runUntil("the level's panel", () -> withListener(root, "ContinueClickListener") != null);
        // Seeing 0 of limit shows that the spent state reached the client before the battle is
        // tapped.
        runUntil("no chances shown", () -> shows(root, TextKeys.eliteChancesLeft.format("white", 0, limit)));
        tap(withListener(root, "ContinueClickListener")); // the battle: no chances left, a reset offered
        runUntil("the reset offered", () -> withListener(root, "ConfirmButtonListener") != null);
        tap(withListener(root, "ConfirmButtonListener"));

        // Read at once after the confirm tap, since the client applies the reset without waiting
        // for the server.
        assertEquals(500 - price, client.getUnitCount(CurrencyType.DIAMONDS));
        assertEquals(limit, client.getStatDefault(chances));
        assertEquals(1, client.getCounter(resets));
        runUntil("the chances shown", () -> shows(root, TextKeys.eliteChancesLeft.format("white", limit, limit)));
        // Only the diamonds are awaited; the chances and the counter are then read from the same
        // server profile.
        runUntilServerHas("the reset", () -> account.getUnitCount(CurrencyType.DIAMONDS) == 500 - price);
        assertEquals(limit, account.getStatDefault(chances));
        assertEquals(1, account.getCounter(resets));
    }
}
