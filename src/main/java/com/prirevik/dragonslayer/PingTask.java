/*
 * Timer task that, on each run, sends a Ping stamped with the current wall-clock milliseconds over
 * the context's server connection.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.arena.Ping;

class PingTask extends Timer.Task {
    final LoginResponseHandler owner;

PingTask(LoginResponseHandler owner) {
    this.owner = owner;
}

    @Override
    public void run() {
        Ping ping = new Ping();
        ping.timestamp = System.currentTimeMillis();
        this.owner.owner.serverConnection.send(ping);
    }
}
