/*
 * Wraps another message listener so that its messages are handled on the libGDX application
 * thread. onMessage only posts a ForwardEventTask, and that task later calls the wrapped delegate
 * with the same connection and message.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.Connection;

class PostingListener<M extends GruntMessage> implements MessageListener<M> {
    final MessageListener<M> delegate;
    final GameContext game;

    PostingListener(GameContext game, MessageListener<M> delegate) {
        this.game = game;
        this.delegate = delegate;
    }

    @Override
    public void onMessage(Connection eventReport, M event) {
        Gdx.app.postRunnable(new ForwardEventTask(this, eventReport, event));
    }
}
