/*
 * Passes the list from each MercenariesUpdatedEvent to the window's populate, which rebuilds the
 * whole grid every time an event arrives.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.MercenariesUpdatedEvent;

/**
 * Updates the scrollpane with the latest opponent list
 */
class OpponentRefreshListener implements EventListener2<MercenariesUpdatedEvent> {

    final OpponentListWindow owner;

    OpponentRefreshListener(OpponentListWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(MercenariesUpdatedEvent e) {
        owner.populate(e.getMercenaries());
    }

}
