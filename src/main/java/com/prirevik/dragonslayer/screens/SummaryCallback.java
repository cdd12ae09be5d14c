/*
 * Handles the reply to the refresh request that updateApplicationStatus sends after joining an
 * open guild. It forwards the reply to the application thread through SummaryUpdateRunnable, then
 * unregisters by the reply's class so it acts once.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;
import com.prirevik.dragonslayer.arena.RequestExtendedGuildInfo;
import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.Connection;

class SummaryCallback implements MessageListener<ExtendedGuildInfo> {
    final GuildSummaryScreen screen;
    final RequestExtendedGuildInfo eventSink;

    SummaryCallback(GuildSummaryScreen screen,
            RequestExtendedGuildInfo eventSink) {
        this.screen = screen;
        this.eventSink = eventSink;
    }

    @Override
    public void onMessage(Connection event, ExtendedGuildInfo msg) {
        Gdx.app.postRunnable(new SummaryUpdateRunnable(this, msg));
        this.eventSink.removeListener(msg.getClass());
    }
}
