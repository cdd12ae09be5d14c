/*
 * Passes errors reported by download code on to the game's server listener.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.download.ErrorCallback;

class ErrorReporter2 implements ErrorCallback {
    
    final GameContext game;

    ErrorReporter2(GameContext game) {
        this.game = game;
    }

    @Override
    public void onError(Throwable error) {
        this.game.getServerListener().reportError(error);
    }
}
