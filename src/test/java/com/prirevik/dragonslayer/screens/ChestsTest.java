/*
 * Buys ten silver chests with gold through the chests screen and checks that both sides hold the
 * same results. The server's account gets 100000 gold before login. The test opens the silver
 * chest, buys ten, and waits for the loot dialog. It then checks the gold left on each side, every
 * item count, each client hero's ascension against the server's, and that every server hero exists
 * on the client.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.LootDialog;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The chests: ten silver chests bought with gold from the chests screen, their drops rolled on the
 * client and again on the server from the same seed, the same on both sides.
 */
public class ChestsTest extends LoggedInTest {
    @Test
    public void tenSilverChestsArePaidForAndTheirDropsLandOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setCurrency(CurrencyType.GOLD, 100000, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // a hero it drops shows in its world's art

        game.getScreenManager().showScreen(new ChestsScreen());
        runUntil("the chests", () -> withListener(root, "ChestOpenListener") != null);
        tap(withListener(root, "ChestOpenListener")); // the silver chest comes first
        runUntil("the silver chest's offers", () -> withListener(root, "BuyTenListener") != null);
        tap(withListener(root, "BuyTenListener"));
        runUntil("the loot", () -> last(root, LootDialog.class) != null);

        // The price of ten chests is a literal 90000 here, so starting from 100000 leaves 10000; a
        // change in the chest price breaks this line.
        assertEquals(100000 - 90000, client.getUnitCount(CurrencyType.GOLD));
        runUntilServerHas("the paid chest", () -> account.getUnitCount(CurrencyType.GOLD) == 100000 - 90000);
        // Every item type is compared, and its name labels the failing one.
        for (ItemType item : ItemType.values()) assertEquals(item.name(), client.getItemCount(item), account.getItemCount(item));
        // The heroes are checked both ways: each client hero must match the server's ascension,
        // and the next line requires each server hero to exist on the client, so a hero dropped on
        // one side only fails.
        for (UnitStatBlock hero : client.getProfiles()) assertEquals(hero.getKind().name(), hero.getAscension(), account.findHero(hero.getKind()).getAscension());
        for (UnitStatBlock hero : account.getProfiles()) assertNotNull(hero.getKind().name(), client.findHero(hero.getKind()));
    }
}
