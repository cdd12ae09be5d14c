/*
 * When run, this task posts a ReloadGameTask to the libGDX application thread, and that task then
 * restarts the game.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;

class DeferredReloadTask implements Runnable {
    final GameContext game;

    DeferredReloadTask(GameContext game) {
        this.game = game;
    }

    @Override
    public void run() {
        Gdx.app.postRunnable(new ReloadGameTask(this));
    }
}
