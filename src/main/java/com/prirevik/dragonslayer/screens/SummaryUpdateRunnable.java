/*
 * Applies a refreshed summary on the application thread: it replaces the screen's summary, marks
 * it loaded, and calls disableLifecycle, which refills the labels and rebuilds the action buttons.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;

class SummaryUpdateRunnable implements Runnable {
    final SummaryCallback parent;
    final ExtendedGuildInfo summary;

    SummaryUpdateRunnable(SummaryCallback parent, ExtendedGuildInfo summary) {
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
