/*
 * Recomputes every red-dot flag from the app's current player state each time a TimestampedTask
 * event reaches it; RedDotState.registerListeners registers it.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

final class RefreshOnEventListener implements EventListener2<TimestampedTask> {
    @Override
    public void onEvent( TimestampedTask t ) {
        RedDotState.refresh( AppHolder.app.getPlayerState() );
    }
}
