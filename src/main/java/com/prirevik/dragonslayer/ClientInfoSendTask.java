/*
 * Runnable that sends client info with the first flag true and the timestamp given at
 * construction, but only while the context is not marked disconnected.
 */
package com.prirevik.dragonslayer;

import com.prirevik.net.core.NetworkException;

class ClientInfoSendTask implements Runnable {
    final GameContext client;
    final long timestamp;

    ClientInfoSendTask(GameContext context, long timestamp) {
        this.client = context;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (!this.client.disconnected) {
            try {
                this.client.sendClientInfo(true, this.timestamp);
            } catch (NetworkException e) {
                // A network failure is logged and not rethrown out of run.
                GameContext.LOG.error("Failed to send client info and setup listeners", e);
            }
        } else {
            GameContext.LOG.error("Disconnected at client info send");
        }

    }
}
