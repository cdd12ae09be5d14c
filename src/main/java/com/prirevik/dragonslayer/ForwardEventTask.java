/*
 * Carries one connection and message to the delegate of the PostingListener that created it.
 * PostingListener posts it through Gdx.app.postRunnable, so the delegate's onMessage runs on the
 * libGDX application thread and not on the thread that received the message.
 */
package com.prirevik.dragonslayer;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.Connection;

class ForwardEventTask implements Runnable {
    final PostingListener owner;
    final Connection event;
    final GruntMessage payload;

    ForwardEventTask(PostingListener owner, Connection eventReport, GruntMessage event) {
        this.owner = owner;
        this.event = eventReport;
        this.payload = event;
    }

    @Override
    public void run() {
        owner.delegate.onMessage(event, payload);
    }
}
