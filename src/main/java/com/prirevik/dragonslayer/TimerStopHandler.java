/*
 * Removes the chat message whose id the RemoveChat message carries from the chat manager; the id
 * is unboxed, so a null id throws.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.RemoveChat;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class TimerStopHandler implements MessageListener<RemoveChat> {
    final GameContext client;

    TimerStopHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, RemoveChat message) {
        this.client.chatManager.removeMessage(message.chatId.longValue());
    }
}
