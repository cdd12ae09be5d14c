/*
 * Bridges TimestampedTask events to the mountain chooser screen. Each event calls refresh, which
 * rebuilds the cards only when a mode's open state has changed.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

class MountainChooserRefreshListener implements EventListener2<TimestampedTask> {
    final MountainChooserScreen screen;

    MountainChooserRefreshListener(MountainChooserScreen owner) {
        screen = owner;
    }

    @Override
    public void onEvent(TimestampedTask event) {
        screen.refresh();
    }
}
