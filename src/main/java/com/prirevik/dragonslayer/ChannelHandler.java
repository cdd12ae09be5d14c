/*
 * Handles a ChangeServer message. A missing or empty content URL is filled from the first
 * ServerEnvironment whose host equals the message's host. That URL is stored as the context's
 * sessionId, and the session is restarted with the message.
 */
package com.prirevik.dragonslayer;

import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.ChangeServer;

class ChannelHandler
implements MessageListener<ChangeServer> {
    final GameContext owner;

    ChannelHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, ChangeServer message) {
        if (message.contentUrl == null || message.contentUrl.length() == 0) {
            for (ServerEnvironment e : ServerEnvironment.values()) {
                // If no environment host matches, the content URL stays null or empty.
                if (!e.getHost().equals(message.host)) continue;
                message.contentUrl = e.getContentUrl();
                break;
            }
        }
        this.owner.sessionId = message.contentUrl;
        this.owner.restartSession(0L, message);
    }
}
