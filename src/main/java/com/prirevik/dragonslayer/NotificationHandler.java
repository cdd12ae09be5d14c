/*
 * Passes the chat carried by an UpdateChat message to the chat manager's updateMessage, with no
 * other state change.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.UpdateChat;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class NotificationHandler implements MessageListener<UpdateChat> {
    final GameContext client;

    NotificationHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, UpdateChat message) {
        this.client.chatManager.updateMessage(message.chat);
    }
}
