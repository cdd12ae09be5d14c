/*
 * Runs on the render thread to put one recommendations reply into the owning screen's guild field
 * and then call that screen's disableLifecycle.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.GuildRecommendations;

class GuildDataUpdater implements Runnable {
    final GuildDataListener listener;
    final GuildRecommendations recommendations;

    GuildDataUpdater(GuildDataListener listener, GuildRecommendations recommendations) {
        this.listener = listener;
        this.recommendations = recommendations;
    }

    @Override
    public void run() {
        // The field is set before disableLifecycle is called, so that call already sees the new
        // data.
        this.listener.owner.guild = this.recommendations;
        this.listener.owner.disableLifecycle();
    }
}
