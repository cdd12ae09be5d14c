/*
 * Hands the lines collected by the connection handler to the game's server-down handling, on the
 * render thread.
 */
package com.prirevik.dragonslayer;

class ReportLogRunnable implements Runnable {
    
    final LogLineListener owner;

    ReportLogRunnable(LogLineListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.parent.game.handleServerDown(this.owner.parent.messages);
    }
}
