/*
 * Timer task that, on each run, passes the device's elapsed realtime to GameTime.accumulatePause,
 * reaching the context through the login handler.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.enummap.GameTime;

class ClockSyncTask extends Timer.Task {
    final LoginResponseHandler owner;

ClockSyncTask(LoginResponseHandler owner) {
    this.owner = owner;
}

    @Override
    public void run() {
        GameTime.accumulatePause(this.owner.owner.clientConfig.getElapsedRealtime());
    }
}
