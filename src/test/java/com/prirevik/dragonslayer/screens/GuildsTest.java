package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.common.text.label.InputField;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ScreenManager;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.guild.ui.GuildEditPanel;
import com.prirevik.dragonslayer.guild.ui.MemberOptionsWindow;
import com.prirevik.dragonslayer.guild.ui.PlayerInfoPanel2;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;

import org.junit.Test;

/**
 * Guilds through their screens: another player's guild found by a search, joined and left; a guild
 * of the player's own created (for 2000 gold), its members promoted, demoted and kicked, its
 * settings edited, and disbanded.
 */
public class GuildsTest extends LoggedInTest {
    @Test
    public void aGuildIsJoinedAndOneOfTheirOwnRunAndDisbanded() throws Exception {
        PlayerAccount account = server.getAccount();
        account.getProfile().setTeamLevel(20); // guilds open at 18
        account.getProfile().setCurrency(CurrencyType.GOLD, 5000, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        ScreenManager screens = game.getScreenManager();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the guilds' flags

        game.openGuildScreen();
        runUntil("the recommended guilds", () -> shows(root, "Drake Riders"));
        type(last(screens.getCurrentScreen().getRootGroup(), InputField.class), "Drake");
        tap(withListener(root, "GuildSearchClickListener"));
        GuildSearchScreen search = (GuildSearchScreen) screens.getCurrentScreen();
        runUntil("the search's results", () -> search.results != null && withListener(root, "ProfileClickListener") != null);
        assertEquals(1, search.results.guilds.size());
        tap(withListener(root, "ProfileClickListener")); // view
        GuildSummaryScreen drake = (GuildSummaryScreen) screens.getCurrentScreen();
        runUntil("the guild's summary", () -> drake.summaryLoaded);
        tap(withListener(root, "PrivacyToggleListener")); // join: the guild is open
        runUntilServerHas("the player in the guild", () -> client.getGuildTime() > 0 && drake.summary.members.size() == 4);
        assertEquals("Drake Riders", account.guild.summary.name);
        assertEquals(account.guild.summary.guildID.longValue(), client.getGuildTime());
        assertEquals(GuildRole.MEMBER, client.getGuildRole());
        tap(withListener(root, "DisbandGuildListener"));
        tap(withListener(root, "Button2Listener")); // leave, confirmed
        runUntilServerHas("no guild", () -> client.getGuildTime() == 0 && account.guild == null);

        game.openGuildScreen();
        tap(withListener(root, "GuildCooldownListener")); // create
        CreateGuildScreen create = (CreateGuildScreen) screens.getCurrentScreen();
        create.nameInput.setGuildName("Wyrmguard");
        tap(withListener(root, "NameSubmitListener"));
        assertEquals(3000, client.getUnitCount(CurrencyType.GOLD));
        runUntilServerHas("the new guild's summary", () -> screens.getCurrentScreen() instanceof GuildSummaryScreen
                && ((GuildSummaryScreen) screens.getCurrentScreen()).summaryLoaded);
        GuildSummaryScreen summary = (GuildSummaryScreen) screens.getCurrentScreen();
        assertTrue(shows(root, "Wyrmguard"));
        assertEquals(GuildRole.RULER, client.getGuildRole());
        assertEquals(client.getGuildTime(), account.getProfile().getGuildTime());
        assertEquals(3000, account.getProfile().getUnitCount(CurrencyType.GOLD));
        assertEquals(3, summary.summary.members.size()); // the two players who had no guild joined

        tap(withListener(root, "OwnerDetailsListener")); // the members
        PlayerAccount kestrel = other("Kestrel"), rowan = other("Rowan");
        memberAction(root, "Kestrel", "PromoteListener");
        runUntilServerHas("an officer", () -> kestrel.getProfile().getGuildRole() == GuildRole.OFFICER);
        assertEquals(GuildRole.OFFICER, row(root, "Kestrel").member.info.user.guildRole);
        memberAction(root, "Kestrel", "DemoteListener");
        runUntilServerHas("a member again", () -> kestrel.getProfile().getGuildRole() == GuildRole.MEMBER);
        assertEquals(GuildRole.MEMBER, row(root, "Kestrel").member.info.user.guildRole);
        memberAction(root, "Rowan", "KickListener");
        runUntilServerHas("Rowan out", () -> rowan.guild == null);
        assertNull(row(root, "Rowan"));
        assertEquals(1, server.others.stream().filter(p -> p.guild == account.guild).count()); // Kestrel stays
        screens.popScreen();

        tap(withListener(root, "OpenLogListener")); // settings
        last(root, GuildEditPanel.class).setDescription("We hunt wyrms");
        screens.popScreen();
        runUntilServerHas("the new description", () -> "We hunt wyrms".equals(account.guild.description));
        runUntil("the guild as the server keeps it", () -> "We hunt wyrms".equals(game.getGuildInfo().description));

        tap(withListener(root, "OpenLogListener"));
        tap(withListener(root, "GuildDisbandClickListener"));
        tap(withListener(root, "Button2Listener")); // disband, confirmed
        runUntilServerHas("no guild", () -> client.getGuildTime() == 0 && account.guild == null && kestrel.guild == null);
        GuildRecommendationScreen list = (GuildRecommendationScreen) screens.getCurrentScreen();
        runUntilServerHas("the guild list", () -> list.guild != null);
        assertTrue(shows(root, "Drake Riders") && !shows(root, "Wyrmguard"));
        assertEquals(0, account.getProfile().getGuildTime());
    }

    private static PlayerAccount other(String name) {
        return server.others.stream().filter(p -> p.getProfile().getName().equals(name)).findFirst().get();
    }

    /** The members screen's row of the member so named, or null. */
    private static PlayerInfoPanel2 row(Group group, String name) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof PlayerInfoPanel2 && ((PlayerInfoPanel2) actor).member.info.user.name.equals(name)) return (PlayerInfoPanel2) actor;
            PlayerInfoPanel2 found = actor instanceof Group ? row((Group) actor, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the member's row, then the button of the options it opens, and waits for the options to close. */
    private static void memberAction(Group root, String name, String button) throws InterruptedException {
        runUntil("the member's row", () -> row(root, name) != null);
        tap(row(root, name));
        runUntil("the member's options", () -> last(root, MemberOptionsWindow.class) != null);
        tap(withListener(last(root, MemberOptionsWindow.class), button));
        runUntil("the options closed", () -> last(root, MemberOptionsWindow.class) == null);
    }
}
