/*
 * Posted to the libGDX application thread when a reconnect starts, so the connecting window is
 * shown from that thread.
 */
package com.prirevik.dragonslayer.network;

import com.prirevik.dragonslayer.AppHolder;

class ConnectionLostTask implements Runnable {
	final NetworkClient client;

	ConnectionLostTask(NetworkClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		AppHolder.app.showConnectingWindow();
	}
}
