/*
 * Receives the ExtendedGuildInfo reply to the summary request sent in GuildSummaryScreen.createUI
 * and hands it to a ReloadSummaryRunnable.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;
import com.prirevik.dragonslayer.arena.RequestExtendedGuildInfo;
import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.Connection;

class ReloadSummaryCallback implements MessageListener<ExtendedGuildInfo> {
    final GuildSummaryScreen screen;
    final RequestExtendedGuildInfo eventSink;

    ReloadSummaryCallback(GuildSummaryScreen screen,
            RequestExtendedGuildInfo eventSink) {
        this.screen = screen;
        this.eventSink = eventSink;
    }

    @Override
    public void onMessage(Connection event, ExtendedGuildInfo msg) {
        // postRunnable runs the screen update on the libGDX application thread that owns the
        // widgets. The listener is then removed from the request, keyed by the reply's runtime
        // class, so it acts on one reply.
        Gdx.app.postRunnable(new ReloadSummaryRunnable(this, msg));
        this.eventSink.removeListener(msg.getClass());
    }
}
