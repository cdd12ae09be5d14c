/*
 * Throttles a frequent TimestampedTask event to at most one markDirty call per 30 seconds. This
 * way the panel's refresh-time label is recomputed periodically rather than on every event.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

import java.util.concurrent.TimeUnit;

class MerchantPollListener implements EventListener2<TimestampedTask> {
    final MerchantPanel panel;
    final MerchantScreen owner;
    private long lastRefreshTime;
    private final long refreshIntervalMs;

    MerchantPollListener(MerchantPanel panel, MerchantScreen owner) {
        this.panel = panel;
        this.owner = owner;
        // Because the starting value is -1, the first event always passes, since any real clock
        // reading is far more than 30000 ms past it.
        this.lastRefreshTime = -1L;
        this.refreshIntervalMs = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.SECONDS);
    }

    @Override
    public void onEvent(TimestampedTask event) {
        // Mark the panel dirty at most once per interval
        if (System.currentTimeMillis() - this.lastRefreshTime > this.refreshIntervalMs) {
            this.panel.markDirty();
            // The clock is read again after markDirty. markDirty only sets a flag, so both
            // readings are effectively the same.
            this.lastRefreshTime = System.currentTimeMillis();
        }

    }
}
