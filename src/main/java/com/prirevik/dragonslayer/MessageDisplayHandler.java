/*
 * Shows a server notification on the current screen through onScreenChanged. This happens only
 * when a screen manager and a current screen exist and that screen has left the UNINITIALIZED
 * state; otherwise the notification is dropped, not stored.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.InGameNotification;
import com.prirevik.dragonslayer.screens.ScreenLoadState;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class MessageDisplayHandler implements MessageListener<InGameNotification> {
    final GameContext client;

    MessageDisplayHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, InGameNotification message) {
        if(this.client.screenManager != null && this.client.screenManager.getCurrentScreen() != null) {
            if(this.client.screenManager.getCurrentScreen().getState() != ScreenLoadState.UNINITIALIZED) {
                this.client.screenManager.getCurrentScreen().onScreenChanged(message);
            }
        }

    }
}
