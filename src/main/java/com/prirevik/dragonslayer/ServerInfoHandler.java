/*
 * Stores the in-app purchase product list on the context, clears the iapLoading flag and queues
 * the message.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.IAPProducts;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ServerInfoHandler implements MessageListener<IAPProducts> {
    final GameContext client;

    ServerInfoHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, IAPProducts message) {
        this.client.iapProducts = message;
        // Cleared only after the products are stored, in program order.
        this.client.iapLoading = false;
        this.client.queueMessage(message);
    }
}
