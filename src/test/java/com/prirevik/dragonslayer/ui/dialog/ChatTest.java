package com.prirevik.dragonslayer.ui.dialog;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.chat.message.GlobalMessageRow;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.net.core.Connection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * The chat window opened from the menu's chat button: a message typed there shows in the chat list
 * and reaches the other players.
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
}
