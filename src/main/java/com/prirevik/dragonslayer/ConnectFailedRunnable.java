/*
 * Shows a reload dialog saying the connection was lost and the server is down. The connection
 * handler posts it to the render thread when a download fails.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.text.TextKeys;

class ConnectFailedRunnable implements Runnable {
    
    final ConnectionHandler owner;

    ConnectFailedRunnable(ConnectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.game.showReloadDialog(TextKeys.connectionLost.toString(), TextKeys.serverDown.toString(),
                "failedToConnect", TextKeys.reload.toString(), null);
    }
}
