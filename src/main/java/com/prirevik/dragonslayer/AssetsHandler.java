/*
 * Keeps the latest MercenaryList: saves it on the context, removes queued messages of that class,
 * queues this one and posts a MercenariesUpdatedEvent.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.MercenariesUpdatedEvent;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class AssetsHandler implements MessageListener<MercenaryList> {
    final GameContext client;

    AssetsHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, MercenaryList message) {
        // Set before the event is posted, so listeners that read the context see this list.
        this.client.mercenaryList = message;
        this.client.removeQueuedMessages(MercenaryList.class);
        this.client.queueMessage(message);
        EventBus.post(new MercenariesUpdatedEvent(message));
    }
}
