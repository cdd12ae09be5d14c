/*
 * Logs in without skipping the intro and checks that the client's profile matches the server's:
 * the name, team level 1, every starting hero, the counts of five currencies, and stamina above
 * zero.
 */
package com.prirevik.dragonslayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

import org.junit.Test;

/**
 * The game, started as on the phone, logs in to the stand-in servers on this machine.
 */
public class GameServerLoginTest extends LoggedInTest {
    @Test
    public void theClientBuildsTheNewPlayerFromBootData() throws Exception {
        GameContext game = login();

        PlayerProfile client = game.getPlayerState();
        // this.server is the class's shared GameServer; the local server is its account's profile.
        PlayerProfile server = this.server.getAccount().getProfile();
        assertEquals(server.getName(), client.getName());
        assertEquals(1, client.getTeamLevel());
        for (UnitType hero : PlayerAccount.STARTING_HEROES) {
            assertNotNull(hero + " is one of the new player's heroes", client.findHero(hero));
        }
        for (CurrencyType currency : new CurrencyType[] { CurrencyType.STAMINA, CurrencyType.POWER_POINTS, CurrencyType.GOLD, CurrencyType.DIAMONDS,
                CurrencyType.GOLD_CHEST }) {
            // The currency's name labels a failing comparison.
            assertEquals(currency.name(), server.getUnitCount(currency), client.getUnitCount(currency));
        }
        assertTrue(client.getUnitCount(CurrencyType.STAMINA) > 0);
    }
}
