package com.prirevik.dragonslayer;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageHandler;
import com.prirevik.dragonslayer.arena.Notification2;

class InboxHandler
implements MessageHandler<Notification2> {
    final GameContext owner;

    InboxHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, Notification2 message) {
        // The text goes to whichever screen is current at that moment.
        this.owner.getScreenManager().getCurrentScreen().onNotification(message.text);
    }
}
