/*
 * If a resync was scheduled, sends a resync request over the server connection and clears the
 * flag.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.RequestResync;

class PendingSaveRunnable implements Runnable {
    
    final GameContext game;

    PendingSaveRunnable(GameContext game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.pendingSaveScheduled) {
            if (this.game.serverConnection != null) {
                RequestResync request = new RequestResync();
                this.game.serverConnection.send(request);
            }

            // The flag is cleared even when there is no connection, so a later run sends nothing
            // unless the flag is set again.
            this.game.pendingSaveScheduled = false;
        }
    }
}
