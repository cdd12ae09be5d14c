/*
 * Timer task that, once its delay elapses, rebuilds the event list window's cards; that rebuild
 * may schedule the next such task.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.campaign.EventManager;

import java.util.TimerTask;

class EventRefreshTask extends TimerTask {
    final EventListWindow window;

    EventRefreshTask(EventListWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.rebuildEntries(EventManager.getEventConfig());
    }
}
