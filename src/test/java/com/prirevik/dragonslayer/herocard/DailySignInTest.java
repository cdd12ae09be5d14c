/*
 * Shares one logged-in game across both tests. The static field outlives the new instance JUnit
 * makes for each test method, so only the first @Before logs in. The first test shows the claim
 * window directly and compares the client with the server profile once the claim arrives. The
 * second opens the events window through the main menu and checks that viewing it marks the events
 * seen on both sides. A local variable named server hides LoggedInTest.server, so the field is
 * reached by its class name.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.RedDotState;

import org.junit.Before;
import org.junit.Test;

/**
 * The daily sign-in: the day's reward claimed with the sign-in window's button; the events window,
 * opened from the main menu, with the server's current event.
 */
public class DailySignInTest extends LoggedInTest {
    private static GameContext game;

    @Before
    public void logIn() throws Exception {
        if (game == null) game = loginToMainMenu();
    }

    @Test
    public void theFirstDaysRewardIsClaimedOnceOnBothSides() throws Exception {
        PlayerProfile client = game.getPlayerState();
        PlayerProfile server = LoggedInTest.server.getAccount().getProfile();
        // Day index 0 is the first day; before is the balance the reward should add to.
        Reward reward = DailySignIn.getReward(client, 0);
        int before = client.getUnitCount(reward.currency);

        HeroClaimWindow window = new HeroClaimWindow();
        window.show();
        // The button's disabled state signals whether today can be claimed: enabled before the
        // tap, disabled once it is claimed.
        Button claim = (Button) withListener(window, "ClaimButtonListener");
        assertFalse("a new player can claim the first day", claim.isDisabled());
        tap(claim);

        assertEquals(before + reward.amount, client.getUnitCount(reward.currency));
        assertEquals(1, client.getRefreshCount());
        assertTrue("today's day is claimed", claim.isDisabled());
        // Waits for the server's count before comparing balances, so the equality is checked
        // against the applied claim.
        runUntilServerHas("the claim", () -> server.getRefreshCount() == 1);
        assertEquals(client.getUnitCount(reward.currency), server.getUnitCount(reward.currency));
        assertFalse(DailySignIn.isClaimable(server, 0));
    }

    @Test
    public void theEventsWindowListsTheServersEvent() throws Exception {
        PlayerProfile client = game.getPlayerState();
        PlayerProfile server = LoggedInTest.server.getAccount().getProfile();
        // The account's first event is the one whose title must appear on the window's card.
        EventDetails event = LoggedInTest.server.getAccount().events.events.get(0);
        Group root = game.getStage().getRoot();
        // The red dot must be on before the window opens, because viewing the window is what
        // clears the unseen state asserted below.
        assertTrue("the events button's red dot", RedDotState.hasAlert(MainMenuSection.EVENTS));

        tap(withListener(menuButton(root, MainMenuSection.EVENTS), "MainMenuButtonListener"));
        runUntil("the event's card", () -> last(root, EventListWindow.class) != null && shows(root, event.title));

        assertFalse(EventManager.hasUnseenEvent(client));
        // Any nonzero view time shows the server recorded the visit; the next line then requires
        // the exact client time.
        runUntilServerHas("the events seen", () -> server.getMiscTimestamp(PlayerTimestampType.LAST_EVENT_VIEW_TIME) > 0);
        assertEquals(client.getMiscTimestamp(PlayerTimestampType.LAST_EVENT_VIEW_TIME), server.getMiscTimestamp(PlayerTimestampType.LAST_EVENT_VIEW_TIME));
        assertFalse(EventManager.hasUnseenEvent(server));
    }
}
