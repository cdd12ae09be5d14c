package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The daily sign-in: the day's reward claimed with the sign-in window's button.
 */
public class DailySignInTest extends LoggedInTest {
    @Test
    public void theFirstDaysRewardIsClaimedOnceOnBothSides() throws Exception {
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        PlayerProfile server = LoggedInTest.server.getAccount().getProfile();
        Reward reward = DailySignIn.getReward(client, 0);
        int before = client.getUnitCount(reward.currency);

        HeroClaimWindow window = new HeroClaimWindow();
        window.show();
        Button claim = (Button) withListener(window, "ClaimButtonListener");
        assertFalse("a new player can claim the first day", claim.isDisabled());
        tap(claim);

        assertEquals(before + reward.amount, client.getUnitCount(reward.currency));
        assertEquals(1, client.getRefreshCount());
        assertTrue("today's day is claimed", claim.isDisabled());
        runUntilServerHas("the claim", () -> server.getRefreshCount() == 1);
        assertEquals(client.getUnitCount(reward.currency), server.getUnitCount(reward.currency));
        assertFalse(DailySignIn.isClaimable(server, 0));
    }
}
