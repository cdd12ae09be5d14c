package com.prirevik.dragonslayer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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

import org.junit.Test;

/**
 * The chat window opened from the menu's chat button: a message typed there shows in the chat list
 * and reaches the other players; another player's message shows under its name until it is blocked.
 */
public class ChatTest extends LoggedInTest {
    @Test
    public void aTypedMessageShowsInTheListAndReachesAnotherPlayer() throws Exception {
        GameContext game = loginToMainMenu();
        List<Chat> heard = new CopyOnWriteArrayList<Chat>();
        Connection other = otherPlayer();
        other.addHandler(Chat.class, (connection, chat) -> heard.add(chat));
        Group root = game.getStage().getRoot();

        tap(withListener(root, "ChatWidgetClickListener"));
        ChatPanel panel = last(root, ChatPanel.class);
        type(panel.chatInput, "Hail, slayers\n");

        runUntil("the message in the chat list", () -> last(panel, GlobalMessageRow.class) != null);
        assertEquals("Hail, slayers", last(panel, GlobalMessageRow.class).getMessage().message.message);
        runUntilServerHas("the message at the other player", () -> !heard.isEmpty());
        assertEquals("Hail, slayers", heard.get(0).message);
        assertEquals(ChatChannel.GLOBAL, heard.get(0).channel);
        assertEquals(game.getPlayerState().getId(), heard.get(0).sender.userID.longValue());
        other.close();
    }

    @Test
    public void anotherPlayersMessageShowsUnderItsNameUntilBlocked() throws Exception {
        GameContext game = loginToMainMenu();
        Connection other = otherPlayer();
        Group root = game.getStage().getRoot();
        tap(withListener(root, "ChatWidgetClickListener"));
        ChatPanel panel = last(root, ChatPanel.class);

        other.send(say("Who goes there?"));
        runUntil("the other player's message", () -> last(panel, GlobalMessageRow.class) != null);
        GlobalMessageRow row = last(panel, GlobalMessageRow.class);
        Chat heard = row.getMessage().message;
        assertNotEquals(game.getPlayerState().getId(), heard.sender.userID.longValue());
        Label text = label(row, "[" + UiUtils.getNameColor(heard) + "]" + heard.sender.name + "[] Who goes there?");
        assertNotNull("the message under the other player's name", text);
        assertTrue("the row spans the panel", row.getWidth() > panel.getWidth() / 2);
        assertTrue("the text on one line", text.getGlyphLayout().height < text.getStyle().font.getLineHeight());

        tap(row);
        tap(withListener(root, "ChatOptionsClickListener")); // Block
        runUntilServerHas("the block", () -> server.getAccount().blocked.contains(heard.sender.userID));
        other.send(say("Still here?"));
        long until = System.currentTimeMillis() + 1000;
        runUntilServerHas("a second of frames", () -> System.currentTimeMillis() > until);
        assertNull(last(panel, GlobalMessageRow.class));
        other.close();
    }

    private static SendChat say(String text) {
        SendChat chat = new SendChat();
        chat.message = text;
        chat.channel = ChatChannel.GLOBAL;
        return chat;
    }
}
