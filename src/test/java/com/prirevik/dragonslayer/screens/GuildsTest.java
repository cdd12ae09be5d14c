package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.guild.ui.GuildEditPanel;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;

import org.junit.Test;

/**
 * A guild through its screens: created (for 2000 gold), its settings edited, found by a search, and
 * left by its only member.
 */
public class GuildsTest extends LoggedInTest {
    @Test
    public void aGuildIsCreatedEditedFoundAndLeft() throws Exception {
        PlayerAccount account = server.getAccount();
        account.getProfile().setTeamLevel(20); // guilds open at 18
        account.getProfile().setCurrency(CurrencyType.GOLD, 5000, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the guilds' flags

        CreateGuildScreen create = new CreateGuildScreen();
        game.getScreenManager().showScreen(create);
        create.nameInput.setGuildName("Wyrmguard");
        tap(withListener(root, "NameSubmitListener"));
        assertEquals(3000, client.getUnitCount(CurrencyType.GOLD));
        runUntilServerHas("the new guild", () -> client.getGuildTime() > 0);
        assertEquals(GuildRole.RULER, client.getGuildRole());
        assertEquals("Wyrmguard", game.getGuildInfo().summary.name);
        assertEquals(client.getGuildTime(), account.getProfile().getGuildTime());
        assertEquals(3000, account.getProfile().getUnitCount(CurrencyType.GOLD));

        game.openGuildScreen();
        GuildSummaryScreen summary = (GuildSummaryScreen) game.getScreenManager().getCurrentScreen();
        runUntil("the guild's summary", () -> summary.summaryLoaded);
        tap(withListener(root, "OpenLogListener"));
        last(root, GuildEditPanel.class).setDescription("We hunt wyrms");
        game.getScreenManager().popScreen();
        runUntilServerHas("the new description", () -> "We hunt wyrms".equals(account.guild.description));
        runUntil("the guild as the server keeps it", () -> "We hunt wyrms".equals(game.getGuildInfo().description));

        GuildSearchScreen search = new GuildSearchScreen("wyrm");
        game.getScreenManager().showScreen(search);
        runUntil("the search's results", () -> search.results != null);
        assertEquals(1, search.results.guilds.size());
        assertEquals(client.getGuildTime(), search.results.guilds.get(0).info.summary.guildID.longValue());
        game.getScreenManager().popScreen();

        tap(withListener(root, "DisbandGuildListener"));
        tap(withListener(root, "Button2Listener")); // leave, confirmed
        runUntilServerHas("no guild", () -> client.getGuildTime() == 0 && account.guild == null);
        assertEquals(0, account.getProfile().getGuildTime());
    }
}
