/*
 * Renames the player from the profile opened by the header's portrait, with the free change
 * already used so the price must be confirmed. The client's name and diamonds are checked right
 * away, then the header after returning to the main menu, then the server.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.mainmenu.PlayerInfoPanel;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The player's name changed from the profile the header's portrait opens: the free change used
 * already, so the price confirmed and paid; the header shows the new name, the server keeps it.
 */
public class PlayerNameTest extends LoggedInTest {
    @Test
    public void aRenameFromTheProfileIsPaidAndShownInTheHeader() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // With the free change used, the confirm dialog shows the price and diamonds are charged.
        account.setFlag(ProfileFlag.FREE_NAME_CHANGE, 1); // named once already
        account.setCurrency(CurrencyType.DIAMONDS, 300, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        assertTrue(shows(last(root, PlayerInfoPanel.class), account.getName())); // the header's name

        tap(withListener(root, "HeroClickListener")); // the header's portrait: the profile
        runUntil("the profile", () -> withListener(root, "TeamSettingsClickListener") != null);
        tap(withListener(root, "TeamSettingsClickListener"));
        TextField field = last(root, TextField.class);
        // Cleared first so the typed text replaces the current name instead of extending it.
        field.setText("");
        type(field, "Wyrm Hunter");
        tap(withListener(root, "ConfirmNameListener"));
        // The name confirm leads to the price dialog; both taps are needed before anything
        // changes.
        tap(withListener(root, "ConfirmButtonListener")); // the price, confirmed

        assertEquals("Wyrm Hunter", client.getName());
        // Starts from 300 diamonds; whatever NAME_CHANGE_COST is, the same difference must appear
        // on the server.
        assertEquals(300 - NameChangeRules.NAME_CHANGE_COST, client.getUnitCount(CurrencyType.DIAMONDS));
        tap(withListener(root, "BackButtonListener"));
        runUntil("the main menu", () -> game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        runUntil("the header's new name", () -> shows(last(root, PlayerInfoPanel.class), "Wyrm Hunter"));
        // Waits for the server's name first, because its diamonds only change with the same
        // update.
        runUntilServerHas("the new name", () -> "Wyrm Hunter".equals(account.getName()));
        assertEquals(300 - NameChangeRules.NAME_CHANGE_COST, account.getUnitCount(CurrencyType.DIAMONDS));
    }
}
