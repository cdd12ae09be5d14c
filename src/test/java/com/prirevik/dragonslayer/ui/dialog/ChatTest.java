/*
 * Opens the chat panel once by tapping the chat widget, then sends and receives global messages
 * through it. One test types a message and checks it at a second player's connection. The other
 * has that player send a message, checks the row's name markup and layout, then blocks the sender
 * and watches that the row goes and later messages stay out. Rows are found by scanning the chat
 * list's children for a message text.
 */
package com.prirevik.dragonslayer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.SendChat;
import com.prirevik.dragonslayer.chat.message.GlobalMessageRow;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.net.core.Connection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * The chat window opened from the menu's chat button: a message typed there shows in the chat list
 * and reaches the other players; another player's message shows under its name until it is blocked.
 */
public class ChatTest extends LoggedInTest {
    /**
     * Static so the login and the open panel carry over from test to test; openChat does its work
     * only the first time.
     */
    private static GameContext game;
    private static ChatPanel panel;

    @Before
    public void openChat() throws Exception {
        if (game != null) return;
        game = loginToMainMenu();
        // The chat button is found by the name of its listener class.
        tap(withListener(game.getStage().getRoot(), "ChatWidgetClickListener"));
        panel = last(game.getStage().getRoot(), ChatPanel.class);
    }

    @Test
    public void aTypedMessageShowsInTheListAndReachesAnotherPlayer() throws Exception {
        // A list that can take adds from one thread while another reads it.
        List<Chat> heard = new CopyOnWriteArrayList<Chat>();
        Connection other = otherPlayer();
        other.addHandler(Chat.class, (connection, chat) -> heard.add(chat));

        // The text ends with a newline, as pressing enter would.
        type(panel.chatInput, "Hail, slayers\n");

        runUntil("the message in the chat list", () -> row("Hail, slayers") != null);
        // Waits while the server runs until the other player's handler has heard the message.
        runUntilServerHas("the message at the other player", () -> !heard.isEmpty());
        assertEquals("Hail, slayers", heard.get(0).message);
        assertEquals(ChatChannel.GLOBAL, heard.get(0).channel);
        // The sender must be this client's player.
        assertEquals(game.getPlayerState().getId(), heard.get(0).sender.userID.longValue());
        other.close();
    }

    @Test
    public void anotherPlayersMessageShowsUnderItsNameUntilBlocked() throws Exception {
        Connection other = otherPlayer();
        other.send(say("Who goes there?"));
        runUntil("the other player's message", () -> row("Who goes there?") != null);
        GlobalMessageRow row = row("Who goes there?");
        Chat heard = row.getMessage().message;
        assertNotEquals(game.getPlayerState().getId(), heard.sender.userID.longValue());
        // The label carries the sender's name in colour markup, "[colour]name[]" with "[]" ending
        // the colour, before the text.
        Label text = label(row, "[" + UiUtils.getNameColor(heard) + "]" + heard.sender.name + "[] Who goes there?");
        assertNotNull("the message under the other player's name", text);
        assertTrue("the row spans the panel", row.getWidth() > panel.getWidth() / 2);
        // A layout lower than one line's height means the text was not wrapped.
        assertTrue("the text on one line", text.getGlyphLayout().height < text.getStyle().font.getLineHeight());

        tap(row);
        tap(withListener(game.getStage().getRoot(), "ChatOptionsClickListener")); // Block
        // Waits until the server has the sender in the account's blocked list before anything more
        // is sent.
        runUntilServerHas("the block", () -> server.getAccount().blocked.contains(heard.sender.userID));
        other.send(say("Still here?"));
        // A second of frames gives the second message time to arrive, had it not been held back.
        long until = System.currentTimeMillis() + 1000;
        runUntilServerHas("a second of frames", () -> System.currentTimeMillis() > until);
        // Blocking also takes away the sender's earlier message.
        assertNull(row("Who goes there?"));
        assertNull(row("Still here?"));
        other.close();
    }

    /**
     * Builds a global chat message with the text for the other player to send.
     */
    private static SendChat say(String text) {
        SendChat chat = new SendChat();
        chat.message = text;
        chat.channel = ChatChannel.GLOBAL;
        return chat;
    }

    /** The row of the message with the text, if the chat list shows one. */
    private static GlobalMessageRow row(String text) {
        // All of the last row's siblings are taken as message rows; with no row at all, the scan
        // is empty and null is returned.
        GlobalMessageRow any = last(panel, GlobalMessageRow.class);
        for (Actor row : any == null ? new Array<Actor>() : any.getParent().getChildren()) {
            if (((GlobalMessageRow) row).getMessage().message.message.equals(text)) return (GlobalMessageRow) row;
        }
        return null;
    }
}
