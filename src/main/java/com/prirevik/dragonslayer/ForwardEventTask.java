package com.prirevik.dragonslayer;

import com.prirevik.net.rpc.KeyEvent;
import com.prirevik.net.rpc.NetworkClient;

class ForwardEventTask implements Runnable {
    final PostingListener owner;
    final NetworkClient event;
    final KeyEvent payload;

    /**
     * The constructor swaps names: eventReport is stored as event, and event is stored as payload.
     */
    ForwardEventTask(PostingListener owner, NetworkClient eventReport, KeyEvent event) {
        this.owner = owner;
        this.event = eventReport;
        this.payload = event;
    }

    @Override
    public void run() {
        owner.delegate.onMessage(event, payload);
    }
}
