/*
 * An end-to-end check, against the server that LoggedInTest provides, that a session survives the
 * app being left for four minutes. It logs in to the main menu and records the current screen, the
 * profile object and the gold. It then leaves, waits until frames are drawn again and expects the
 * very same objects and unchanged gold on both client and server. Finally it taps through the
 * settings to the account dialogs, each time waiting for the next listener to appear before
 * tapping it, and expects to end signed out with no user id.
 */
package com.prirevik.dragonslayer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.device.Phone;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.server.GameServer;
import com.prirevik.dragonslayer.server.LoggedInTest;

import java.util.concurrent.TimeUnit;

import org.acra.ACRA;
import org.junit.Test;

/**
 * The game on a phone with the Play Store: it stays open at the main menu (its music plays), comes
 * back as it was after a few minutes away, tells the crash reports who plays, and Google's Connect
 * in the account dialog answers signed out.
 */
public class PhoneSessionTest extends LoggedInTest {

    @Test
    public void theGameOutlastsAPauseAndKnowsItsPlayer() throws Exception {
        GameContext game = loginToMainMenu();
        AndroidLauncher launcher = (AndroidLauncher) Gdx.app;
        assertFalse("the game quit", launcher.isFinishing());
        // The crash reporter's USER_ID custom value must equal the server's user id written as a
        // decimal string.
        assertEquals(Long.toString(GameServer.USER_ID), ACRA.getErrorReporter().getCustomData("USER_ID"));

        BaseScreen2 screen = game.getScreenManager().getCurrentScreen();
        PlayerProfile player = game.getPlayerState();
        int gold = player.getUnitCount(CurrencyType.GOLD);
        Phone.leaveFor(TimeUnit.MINUTES.toMillis(4));
        // The frame id is read after returning, and at least eleven more frames show that drawing
        // resumed.
        long frame = Gdx.graphics.getFrameId();
        runUntil("the game drawn again", () -> Gdx.graphics.getFrameId() > frame + 10);
        assertFalse("the game quit", launcher.isFinishing() || game.isLoggingOut());
        // assertSame, not assertEquals: a reload would create new objects and fail here, even with
        // equal contents.
        assertSame(screen, game.getScreenManager().getCurrentScreen());
        assertSame(player, game.getPlayerState());
        assertEquals(gold, player.getUnitCount(CurrencyType.GOLD));
        assertEquals(gold, server.getAccount().getProfile().getUnitCount(CurrencyType.GOLD));

        Group root = game.getStage().getRoot();
        tap(withListener(root, "TeamLevelClickListener"));
        runUntil("the settings", () -> withListener(root, "OpenCxDialogListener") != null);
        tap(withListener(root, "OpenCxDialogListener"));
        runUntil("the accounts", () -> withListener(root, "OpenLinkHelpListener") != null);
        tap(withListener(root, "OpenLinkHelpListener"));
        runUntil("the lost account", () -> withListener(root, "PitRefreshClickListener") != null);
        tap(withListener(root, "PitRefreshClickListener"));
        // Waiting for the listener to disappear confirms that the tap closed the dialog before the
        // profile is checked.
        runUntil("the lost account closed", () -> withListener(root, "PitRefreshClickListener") == null);
        assertFalse("signed in to Google", game.getProfileProvider().getLocalProfile().isLoggedIn());
        assertNull(game.getProfileProvider().getLocalProfile().getUserId());
    }
}
