/*
 * Logs in once with 150 diamonds on the server account and opens the settings screen; the static
 * fields keep that game, both profiles and the stage root for every test in the class.
 * openSettings returns early once game is set, so the tests share one session in whatever order
 * they run. The tests rename the team twice, change the language, and open the account list,
 * checking each change on the client and on the server's copy. Because the session is shared, the
 * name and diamond count carry from one test to the next.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.Language;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;
import com.prirevik.dragonslayer.herocard.MailDetailScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.PlayerListRow;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/**
 * The settings screen: the name change (NameChangeRules: the first is free, the next ones cost
 * diamonds), the language and the player's own account among the accounts.
 */
public class SettingsTest extends LoggedInTest {
    private static GameContext game;
    private static PlayerProfile client;
    /**
     * Hides LoggedInTest.server with the server's profile, which is why openSettings names the
     * base field in full.
     */
    private static PlayerProfile server;
    private static Group root;

    @Before
    public void openSettings() throws Exception {
        // The servers and game last for the whole class, so only the first test logs in and later
        // ones reuse the settings screen.
        if (game != null) return;
        server = LoggedInTest.server.getAccount().getProfile();
        server.setCurrency(CurrencyType.DIAMONDS, 150, "test");
        game = loginToMainMenu();
        client = game.getPlayerState();
        root = game.getStage().getRoot();
        game.getScreenManager().showScreen(new SettingsScreen());
        runUntil("the settings", () -> withListener(root, "TeamSettingsClickListener") != null);
    }

    private static void rename(String name) throws InterruptedException {
        // Waits until an earlier name dialog has closed, so the lookups below find the new
        // dialog's field and button.
        runUntil("no name dialog", () -> withListener(root, "ConfirmNameListener") == null);
        tap(withListener(root, "TeamSettingsClickListener"));
        // The last visible text field is the name dialog's input, shown by the tap above.
        TextField field = last(root, TextField.class);
        // Cleared first so the typed text replaces the current name instead of adding to it.
        field.setText("");
        type(field, name);
        tap(withListener(root, "ConfirmNameListener"));
    }

    @Test
    public void theFirstNameChangeIsFreeAndTheNextCostsDiamonds() throws Exception {
        rename("Dragon Rider");
        assertEquals("Dragon Rider", client.getName());
        // The first rename leaves the 150 diamonds untouched.
        assertEquals(150, client.getUnitCount(CurrencyType.DIAMONDS));
        runUntilServerHas("the first new name", () -> "Dragon Rider".equals(server.getName()));

        rename("Wyrm Hunter");
        tap(withListener(root, "ConfirmButtonListener")); // the price, confirmed
        assertEquals("Wyrm Hunter", client.getName());
        // 150 less the cost, e.g. a cost of 100 leaves 50.
        assertEquals(150 - NameChangeRules.NAME_CHANGE_COST, client.getUnitCount(CurrencyType.DIAMONDS));
        runUntilServerHas("the second new name", () -> "Wyrm Hunter".equals(server.getName()));
        assertEquals(client.getUnitCount(CurrencyType.DIAMONDS), server.getUnitCount(CurrencyType.DIAMONDS));
    }

    @Test
    public void theChosenLanguageIsKeptAndSentToTheServer() throws Exception {
        tap(withListener(root, "LanguageChooserListener"));
        Locale german = LocalizedStrings.toLocale(Language.GERMAN);
        // German is found by its display name in German, the form the language list shows it in.
        tap(label(root, german.getDisplayName(german)));
        // The client's preferred language changes at once; the server's copy is awaited below.
        assertEquals(Language.GERMAN, LanguageHelper.getPreferredLanguage());
        runUntilServerHas("the language", () -> server.getLanguage() == Language.GERMAN);
    }

    @Test
    public void thePlayersOwnAccountIsListedAndItsLinkingOpens() throws Exception {
        tap(withListener(root, "OpenCxDialogListener"));
        runUntil("the player's account", () -> last(root, PlayerListRow.class) != null);
        PlayerListRow row = last(root, PlayerListRow.class);
        // The row must show both the player's name and the localised marker for the player.
        assertTrue(shows(row, server.getName()));
        assertTrue(shows(row, TextKeys.you.toString()));

        tap(withListener(row, "ProfileOpenListener"));
        runUntil("the linking screen", () -> last(root, MailDetailScreen.class) != null);
        MailDetailScreen linking = last(root, MailDetailScreen.class);
        assertTrue(shows(linking, server.getName()));
        linking.close();
        // Both windows are closed so the shared settings screen is left clear for the next test.
        last(root, AccountLinkDialog.class).close();
    }
}
