/*
 * Applies server-sent random seeds: it clears the context's countersPending flag, then writes each
 * enum-to-seed entry of the message into the player's rewards store.
 */
package com.prirevik.dragonslayer;

import com.prirevik.common.EnumSeedStore;
import com.prirevik.dragonslayer.arena.ArenaRandom;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;
import java.util.Map;

class CounterMapHandler implements MessageListener<ArenaRandom> {
    final GameContext client;

    CounterMapHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ArenaRandom message) {
        // Cleared before the loop, so the flag is off even for an empty seed map.
        this.client.countersPending = false;
        Iterator iterator = message.seeds.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            EnumSeedStore seedStore = (EnumSeedStore)this.client.playerState.getRewards();
            // Each value is unboxed to long, so a null seed would throw after earlier entries were
            // already set.
            seedStore.setSeed((Enum)entry.getKey(), ((Long)entry.getValue()).longValue());
        }

    }
}
