/*
 * Drives guild features through the client's screens against the inherited test server, using one
 * logged-in GameContext kept in a static field. The first test's setup creates it, and each later
 * test reuses it, so each test ends with the player guildless again. Taps target actors found by
 * listener class name, and runUntilServerHas waits on conditions that read server-side accounts as
 * well as the client. Private helpers locate actors by user object, member rows by name, and other
 * seeded server accounts by name. A second player is played over a raw Connection, sending
 * commands and collecting guild updates.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.common.text.label.InputField;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ScreenManager;
import com.prirevik.dragonslayer.arena.Action2;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.GuildPrivacy;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.JoinGuild;
import com.prirevik.dragonslayer.arena.LeaveGuild;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.dragonslayer.chat.message.ChatMessageOptions;
import com.prirevik.dragonslayer.chat.message.GuildMessageRow;
import com.prirevik.dragonslayer.chat.message.MessageOption;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.guild.ui.GuildEditPanel;
import com.prirevik.dragonslayer.guild.ui.MemberOptionsWindow;
import com.prirevik.dragonslayer.guild.ui.PlayerInfoPanel2;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog.ChatPanel;
import com.prirevik.net.core.Connection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * Guilds through their screens: another player's guild found by a search, joined and left; a guild
 * of the player's own created (for 2000 gold), its members promoted, demoted and kicked, its
 * settings edited, and disbanded; a guild of the player's taking members by application, another
 * player's applications answered from its chat.
 */
public class GuildsTest extends LoggedInTest {
    /**
     * Static because JUnit 4 builds a new test instance per method; an instance field would force
     * a fresh login for every test.
     */
    private static GameContext game;

    @Before
    public void loginOnce() throws Exception {
        // The null check limits login to the first test run in this class.
        if (game != null) return;
        server.getAccount().getProfile().setTeamLevel(20); // guilds open at 18
        // This covers the 2000 creation fee for each of the two guilds the tests create, 4000 in
        // all.
        server.getAccount().getProfile().setCurrency(CurrencyType.GOLD, 10000, "test");
        game = loginToMainMenu();
        runUntilArtDownloaded(game); // the guilds' flags
    }

    @Test
    public void aGuildIsJoinedAndOneOfTheirOwnRunAndDisbanded() throws Exception {
        PlayerAccount account = server.getAccount();
        PlayerProfile client = game.getPlayerState();
        ScreenManager screens = game.getScreenManager();
        Group root = game.getStage().getRoot();
        // Snapshot for the creation-fee assertions on both client and server.
        int gold = client.getUnitCount(CurrencyType.GOLD);

        game.openGuildScreen();
        runUntil("the recommended guilds", () -> shows(root, "Drake Riders"));
        // Types into the last InputField under the current screen's own root group, not the whole
        // stage.
        type(last(screens.getCurrentScreen().getRootGroup(), InputField.class), "Drake");
        tap(withListener(root, "GuildSearchClickListener"));
        GuildSearchScreen search = (GuildSearchScreen) screens.getCurrentScreen();
        // Waits for a non-null results object and a profile button; exactly one guild is then
        // expected to match the search text.
        runUntil("the search's results", () -> search.results != null && withListener(root, "ProfileClickListener") != null);
        assertEquals(1, search.results.guilds.size());
        tap(withListener(root, "ProfileClickListener")); // view
        GuildSummaryScreen drake = (GuildSummaryScreen) screens.getCurrentScreen();
        runUntil("the guild's summary", () -> drake.summaryLoaded);
        tap(withListener(root, "PrivacyToggleListener")); // join: the guild is open
        // Waits for the client's guild time to become non-zero and for the shown summary to list
        // four members.
        runUntilServerHas("the player in the guild", () -> client.getGuildTime() > 0 && drake.summary.members.size() == 4);
        runUntil("the join notice", () -> shows(root, TextKeys.joinGuildNotif.format("Drake Riders")));
        assertEquals("Drake Riders", account.guild.summary.name);
        // The client's guild time holds the joined guild's id, as the server reports it.
        assertEquals(account.guild.summary.guildID.longValue(), client.getGuildTime());
        assertEquals(GuildRole.MEMBER, client.getGuildRole());
        // For a plain member this button opens the leave confirmation that the next tap answers.
        tap(withListener(root, "DisbandGuildListener"));
        tap(withListener(root, "Button2Listener")); // leave, confirmed
        runUntilServerHas("no guild", () -> client.getGuildTime() == 0 && account.guild == null);

        game.openGuildScreen();
        tap(withListener(root, "GuildCooldownListener")); // create
        CreateGuildScreen create = (CreateGuildScreen) screens.getCurrentScreen();
        // The name is set on the input directly rather than typed.
        create.nameInput.setGuildName("Wyrmguard");
        tap(withListener(root, "NameSubmitListener"));
        // The fee is checked on the client right after the submit tap, before any server wait, so
        // the client must deduct it at once.
        assertEquals(gold - 2000, client.getUnitCount(CurrencyType.GOLD));
        runUntilServerHas("the new guild's summary", () -> screens.getCurrentScreen() instanceof GuildSummaryScreen
                && ((GuildSummaryScreen) screens.getCurrentScreen()).summaryLoaded);
        GuildSummaryScreen summary = (GuildSummaryScreen) screens.getCurrentScreen();
        assertTrue(shows(root, "Wyrmguard"));
        assertEquals(GuildRole.RULER, client.getGuildRole());
        // The server's profile must carry the same guild time, and the same reduced gold, as the
        // client.
        assertEquals(client.getGuildTime(), account.getProfile().getGuildTime());
        assertEquals(gold - 2000, account.getProfile().getUnitCount(CurrencyType.GOLD));
        assertEquals(3, summary.summary.members.size()); // the two players who had no guild joined

        tap(withListener(root, "OwnerDetailsListener")); // the members
        // Looks up other seeded accounts by name; they are needed to read roles and guilds on the
        // server side.
        PlayerAccount kestrel = other("Kestrel"), rowan = other("Rowan");
        memberAction(root, "Kestrel", "PromoteListener");
        runUntilServerHas("an officer", () -> kestrel.getProfile().getGuildRole() == GuildRole.OFFICER);
        // The row is looked up again after the server change, and the role read is the one the
        // members screen holds.
        assertEquals(GuildRole.OFFICER, row(root, "Kestrel").member.info.user.guildRole);
        memberAction(root, "Kestrel", "DemoteListener");
        runUntilServerHas("a member again", () -> kestrel.getProfile().getGuildRole() == GuildRole.MEMBER);
        assertEquals(GuildRole.MEMBER, row(root, "Kestrel").member.info.user.guildRole);
        memberAction(root, "Rowan", "KickListener");
        // A kicked account is recognised by its guild being null on the server.
        runUntilServerHas("Rowan out", () -> rowan.guild == null);
        assertNull(row(root, "Rowan"));
        // Compares guild objects by reference, so this counts other accounts sharing the player's
        // very GuildInfo instance.
        assertEquals(1, server.others.stream().filter(p -> p.guild == account.guild).count()); // Kestrel stays
        // Leaves the members screen for the guild summary, where the settings button is tapped
        // next.
        screens.popScreen();

        tap(withListener(root, "OpenLogListener")); // settings
        last(root, GuildEditPanel.class).setDescription("We hunt wyrms");
        // Closing the settings screen must send the description, since the server wait that
        // follows expects the edit there.
        screens.popScreen();
        runUntilServerHas("the new description", () -> "We hunt wyrms".equals(account.guild.description));
        // The client's guild info is checked separately from the server's, after it refreshes.
        runUntil("the guild as the server keeps it", () -> "We hunt wyrms".equals(game.getGuildInfo().description));

        tap(withListener(root, "OpenLogListener"));
        tap(withListener(root, "GuildDisbandClickListener"));
        tap(withListener(root, "Button2Listener")); // disband, confirmed
        // Disbanding clears the guild on the player's client and server side and on the remaining
        // member's account.
        runUntilServerHas("no guild", () -> client.getGuildTime() == 0 && account.guild == null && kestrel.guild == null);
        // After disbanding, the current screen is expected to be the recommendation list, which is
        // loaded once its guild field is set.
        GuildRecommendationScreen list = (GuildRecommendationScreen) screens.getCurrentScreen();
        runUntilServerHas("the guild list", () -> list.guild != null);
        // The disbanded guild must be gone from the list while the other guild is still shown.
        assertTrue(shows(root, "Drake Riders") && !shows(root, "Wyrmguard"));
        assertEquals(0, account.getProfile().getGuildTime());
    }

    @Test
    public void applicationsToTheirGuildAreAnsweredFromItsChat() throws Exception {
        PlayerAccount account = server.getAccount();
        Group root = game.getStage().getRoot();
        game.openGuildScreen();
        tap(withListener(root, "GuildCooldownListener")); // create
        ((CreateGuildScreen) game.getScreenManager().getCurrentScreen()).nameInput.setGuildName("Wyrmhold");
        // The privacy toggle must be tapped before submitting so the guild is created
        // application-only; the server assertion below checks that.
        tap(withListener(root, "ToggleClickListener")); // open -> by application
        tap(withListener(root, "NameSubmitListener"));
        runUntilServerHas("the new guild", () -> game.getPlayerState().getGuildTime() > 0);
        assertEquals(GuildPrivacy.APPLICATION_ONLY, account.guild.privacy);
        // The id is taken from the server's copy and reused both for the application and the
        // update checks.
        long guildId = account.guild.summary.guildID;

        // A copy-on-write list lets the connection handler add updates while the test's waits read
        // the list, without locking.
        List<UserGuildUpdate> told = new CopyOnWriteArrayList<UserGuildUpdate>();
        // A second player on its own connection, driven only by raw commands.
        Connection applicant = otherPlayer();
        applicant.addHandler(UserGuildUpdate.class, (connection, update) -> told.add(update));
        Action2 levelUp = new Action2(); // a new player: up to the guild's level first
        levelUp.commandType = GameCommandType.DEBUG_SET_TEAM_LEVEL;
        // The level is passed as text in the command's parameter map.
        levelUp.details.put(CommandParam.COUNT, "18");
        applicant.send(levelUp);
        JoinGuild apply = new JoinGuild();
        apply.guildId = guildId;
        // Because the guild is application-only, this join becomes a request shown in the guild
        // chat rather than an immediate membership.
        applicant.send(apply);
        tap(withListener(root, "ChatWidgetClickListener"));
        ChatPanel chat = last(root, ChatPanel.class);
        tap(withListener(chat, "GuildChannelClickListener"));
        runUntilServerHas("the application in the guild's chat", () -> last(chat, GuildMessageRow.class) != null);
        // The sender's name is read from the row; the expected chat text is that name in
        // bright_green markup followed by the application text.
        String name = last(chat, GuildMessageRow.class).getMessage().message.sender.name;
        assertTrue(shows(chat, "[bright_green]" + name + "[] " + TextKeys.guildApplicationText));

        answer(root, MessageOption.ACCEPT_APPLICATION);
        // Acceptance is seen as exactly one update to the applicant and the request row leaving
        // the chat.
        runUntilServerHas("the applicant a member", () -> told.size() == 1 && last(chat, GuildMessageRow.class) == null);
        // That single update carries the guild's id, its name and the member role.
        assertEquals(guildId, told.get(0).guildId.longValue());
        assertEquals("Wyrmhold", told.get(0).guild.summary.name);
        assertEquals(GuildRole.MEMBER, told.get(0).role);
        assertEquals(2, account.guild.memberCount.intValue());
        runUntil("the new member on the ruler's side", () -> game.getGuildInfo().memberCount == 2);

        applicant.send(new LeaveGuild()); // and applies again
        applicant.send(apply);
        // The leave produces the second update. The re-sent application makes a new request row
        // appear.
        runUntilServerHas("the second application", () -> told.size() == 2 && last(chat, GuildMessageRow.class) != null);
        answer(root, MessageOption.DENY_APPLICATION);
        runUntilServerHas("the application dropped", () -> last(chat, GuildMessageRow.class) == null);
        tap(withListener(root, "ChatWidgetClickListener")); // closed
        tap(withListener(root, "OwnerDetailsListener")); // the members: the ruler alone
        // Waits for the player's own row so the members screen is loaded before checking the
        // applicant is absent.
        runUntil("the members", () -> row(root, game.getPlayerState().getName()) != null);
        assertNull(row(root, name));
        // A denial sends the applicant no update, so the count stays at the two from the join and
        // the leave.
        assertEquals(2, told.size()); // the leave's the last
        // Closes the applicant's connection before the guild is disbanded.
        applicant.close();
        game.getScreenManager().popScreen();

        tap(withListener(root, "OpenLogListener")); // the guild disbanded
        tap(withListener(root, "GuildDisbandClickListener"));
        tap(withListener(root, "Button2Listener"));
        // Ends with the player guildless, the state the shared session needs for any later test.
        runUntilServerHas("no guild", () -> game.getPlayerState().getGuildTime() == 0 && account.guild == null);
    }

    /**
     * Touches the request in the chat as a finger does, and picks the answer in the options it opens
     * (a touch that only closes the options the screen still holds open opens none: touched again).
     */
    private static void answer(Group root, MessageOption option) throws InterruptedException {
        GuildMessageRow request = last(root, GuildMessageRow.class);
        // Touches at most twice, stopping as soon as an options window exists.
        for (int i = 0; i < 2 && last(root, ChatMessageOptions.class) == null; i++) touch(request);
        // The option button is found by identity of its user object with the given enum value.
        tap(withUserObject(last(root, ChatMessageOptions.class), option));
    }

    private static Actor withUserObject(Group group, Object object) {
        // A depth-first search in child order that checks each actor before its children. It
        // compares with ==, returns the first match and returns null if none matches.
        for (Actor actor : group.getChildren()) {
            if (actor.getUserObject() == object) return actor;
            Actor found = actor instanceof Group ? withUserObject((Group) actor, object) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static PlayerAccount other(String name) {
        // Optional.get throws NoSuchElementException when no other account has this name.
        return server.others.stream().filter(p -> p.getProfile().getName().equals(name)).findFirst().get();
    }

    /** The members screen's row of the member so named, or null. */
    private static PlayerInfoPanel2 row(Group group, String name) {
        for (Actor actor : group.getChildren()) {
            // A matching panel is returned without searching inside it; other groups are searched
            // recursively, depth-first.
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
        // Waiting for the window to close keeps the next action from finding this window still on
        // screen.
        runUntil("the options closed", () -> last(root, MemberOptionsWindow.class) == null);
    }
}
