/*
 * Converts an incoming MailMessage with DataConverters.toRuntimeMail and adds the result to the
 * player's mail, with no queueing or event.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ResourceUpdateHandler implements MessageListener<MailMessage> {
    final GameContext client;

    ResourceUpdateHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, MailMessage message) {
        this.client.playerState.addMail(DataConverters.toRuntimeMail(message));
    }
}
