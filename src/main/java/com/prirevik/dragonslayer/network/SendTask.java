/*
 * Sends one message on the send thread. If there is no connection or the send fails, the message
 * goes into pendingMessages and a reconnect is scheduled, so it is sent again after flushPending.
 */
package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.core.NetworkException;
import com.prirevik.grunt.core.GruntMessage;

class SendTask implements Runnable {
	final NetworkClient client;
	final GruntMessage message;

	SendTask(NetworkClient client, GruntMessage message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			this.client.getConnection().send(this.message);
		} catch(NetworkException e) {
			Gdx.app.error(NetworkClient.logTag, "Problem sending message to game server", e);
			this.client.pendingMessages.add(this.message);
			this.client.scheduleReconnect();
		}

	}
}
