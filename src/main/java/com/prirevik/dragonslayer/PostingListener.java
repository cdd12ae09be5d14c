package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.rpc.KeyEvent;
import com.prirevik.net.rpc.MessageListener;
import com.prirevik.net.rpc.NetworkClient;

/**
 * Moves every message onto the render thread before it reaches the delegate, so the delegate never
 * runs on the network thread.
 */
class PostingListener implements MessageListener {
    final MessageListener delegate;
    final GameContext game;

    PostingListener(GameContext game, MessageListener delegate) {
        this.game = game;
        this.delegate = delegate;
    }

    @Override
    public void onMessage(NetworkClient eventReport, KeyEvent event) {
        Gdx.app.postRunnable(new ForwardEventTask(this, eventReport, event));
    }
}
