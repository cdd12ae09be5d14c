/*
 * Stores a new crypt raid start time in the cached raid data, if any. Whether or not data is
 * cached, it then removes queued CryptRaidStartTimeUpdate messages and queues this update.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.CryptRaidStartTimeUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class SettingsUpdateListener implements MessageListener<CryptRaidStartTimeUpdate> {
    
    final GameContext game;

    SettingsUpdateListener(GameContext game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, CryptRaidStartTimeUpdate update) {
        if (this.game.cryptRaidData != null) {
            this.game.cryptRaidData.startTime = update.startTime;
        }

        this.game.removeQueuedMessages(CryptRaidStartTimeUpdate.class);
        this.game.queueMessage(update);
    }
}
