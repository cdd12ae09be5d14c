/*
 * Runnable run after the server connection is made. With device info ready it sends client info
 * with the first flag false, plus a ReferralTracking message when a referral code is held. Without
 * device info it only marks the context connected.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.ReferralTracking;
import com.prirevik.net.core.NetworkException;

class PostConnectTask implements Runnable {
    final GameContext client;
    final long timestamp;

    PostConnectTask(GameContext context, long timestamp) {
        this.client = context;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (this.client.clientConfig.isDeviceInfoReady()) {
            GameContext.LOG.info("have deviceInfo after server connect");

            try {
                this.client.sendClientInfo(false, this.timestamp);
            } catch (NetworkException e) {
                GameContext.LOG.error("Failed to send client info and setup listeners", e);
            }

            // Runs even when sendClientInfo failed, since the catch above only logs.
            if (this.client.referralCode != null) {
                ReferralTracking tracking = new ReferralTracking();
                tracking.deviceId = this.client.clientConfig.getTelephonyDeviceId();
                tracking.referralCode = this.client.referralCode;
                this.client.serverConnection.send(tracking);
            }
        } else {
            GameContext.LOG.info("do not have deviceInfo after server connect");
            this.client.connected = true;
        }

    }
}
