/*
 * Timer task that runs after a previewed window closes. It switches to a new DebugMenuScreen, then
 * posts ReopenRunnable through Gdx.app.postRunnable, so the new menu is shown on the render thread
 * after the screen change.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.DebugMenuScreen;

class ReturnTask extends Timer.Task {

    final AnimationMenuCallback callback;
    
    ReturnTask(AnimationMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppHolder.app.getScreenManager().showScreen(new DebugMenuScreen());
        Gdx.app.postRunnable(new ReopenRunnable(this));
    }
}
