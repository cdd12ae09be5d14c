/*
 * Rebuilds the event list window's cards from the current event configuration on every
 * IdleTimedAction event. The rebuild also reschedules the window's refresh task, and the window
 * registers this listener in its constructor.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.IdleTimedAction;
import com.prirevik.dragonslayer.game.campaign.EventManager;

class EventListRefreshListener implements EventListener2<IdleTimedAction> {
    final EventListWindow window;

    EventListRefreshListener(EventListWindow window) {
        this.window = window;
    }

    @Override
    public void onEvent(IdleTimedAction event) {
        window.rebuildEntries(EventManager.getEventConfig());
    }
}
