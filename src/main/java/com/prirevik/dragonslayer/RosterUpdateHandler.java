/*
 * Adds a single pushed Chat to the chat manager with both flags true, unlike history loading in
 * GuildListHandler, which passes false for both.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class RosterUpdateHandler implements MessageListener<Chat> {
    final GameContext client;

    RosterUpdateHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, Chat message) {
        this.client.chatManager.addChat(message, true, true);
    }
}
