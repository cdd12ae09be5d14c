/*
 * Receives ErrorResponse messages from a connection and wraps each one in a GameMessageTask. That
 * task is posted to the libGDX application thread, so game state changes there. The connection
 * argument is not passed on.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.ErrorResponse;
import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.Connection;

class GameMessageListener implements MessageListener<ErrorResponse> {
    final GameContext game;

    GameMessageListener(GameContext game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection eventReport, ErrorResponse message) {
        Gdx.app.postRunnable(new GameMessageTask(this, message));
    }
}
