/*
 * Stores a received summary on the screen and refreshes the screen on the application thread. The
 * loaded flag must be set before disableLifecycle, which returns early while the flag is false.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;

class ReloadSummaryRunnable implements Runnable {
    final ReloadSummaryCallback parent;
    final ExtendedGuildInfo summary;

    ReloadSummaryRunnable(ReloadSummaryCallback parent, ExtendedGuildInfo summary) {
        this.parent = parent;
        this.summary = summary;
    }

    @Override
    public void run() {
        this.parent.screen.summary = this.summary;
        this.parent.screen.summaryLoaded = true;
        this.parent.screen.disableLifecycle();
    }
}
