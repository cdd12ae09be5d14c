/*
 * On every broadcast it receives, hands the launcher's current elapsed realtime to
 * GameTime.accumulatePause. It ignores the intent's contents, so any action it is registered for
 * triggers the same step.
 */
package com.prirevik.dragonslayer.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirevik.dragonslayer.enummap.GameTime;

class ConnectivityReceiver extends BroadcastReceiver {

    final AndroidLauncher launcher;

    ConnectivityReceiver(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        GameTime.accumulatePause(launcher.gameInfo.getElapsedRealtime());
    }

}
