/*
 * Shows the text of each incoming Notification2 message as a toast on whichever screen the
 * context's screen manager reports as current.
 */
package com.prirevik.dragonslayer;

import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.Notification2;

class InboxHandler
implements MessageListener<Notification2> {
    final GameContext owner;

    InboxHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, Notification2 message) {
        this.owner.getScreenManager().getCurrentScreen().showToast(message.text);
    }
}
