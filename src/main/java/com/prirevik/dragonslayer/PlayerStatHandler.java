/*
 * Updates one merchant's stock: the message type selects the merchant, and its queue time is set
 * from the data timestamp. Its queue is set to the items converted by
 * DataConverters.toRuntimeBuffs.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.MerchantUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class PlayerStatHandler implements MessageListener<MerchantUpdate> {
    final GameContext client;

    PlayerStatHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, MerchantUpdate message) {
        MerchantType merchantType = message.type;
        this.client.playerState.setQueueTime(merchantType, message.data.timestamp.longValue());
        this.client.playerState.setQueue(merchantType, DataConverters.toRuntimeBuffs(message.data.items));
    }
}
