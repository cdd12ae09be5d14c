/*
 * When run, shuts the game down. It marks the game as logging out, disposes the libGDX Android
 * audio, clears and stops the shared Timer so no scheduled task fires afterwards, and asks libGDX
 * to exit. The Gdx.app checks let it run without an application object or audio.
 */
package com.prirevik.dragonslayer.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.utils.Timer;

/** Task to tell us to shut down gracefully */
class ShutdownTask implements Runnable {

    final AndroidLauncher launcher;

    ShutdownTask(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.game.setLoggingOut(true);
        if (Gdx.app != null && Gdx.app.getAudio() != null) {
            ((AndroidAudio) Gdx.app.getAudio()).dispose();
        }
        Timer.instance().clear();
        Timer.instance().stop();
        if (Gdx.app != null) {
            Gdx.app.exit();
        }
    }

}
