/*
 * Forwards each TimestampedTask event to its screen's disableLifecycle(), which refreshes every
 * chest panel the screen has created.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

class ChestsScreenListener implements EventListener2<TimestampedTask> {
    final ChestsScreen screen;

    ChestsScreenListener(ChestsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(TimestampedTask task) {
        this.screen.disableLifecycle();
    }
}
