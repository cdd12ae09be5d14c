package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.ConnectionException;
import com.prirevik.net.client.Message;

class SendTask implements Runnable {
	final NetworkClient client;
	final Message message;

	SendTask(NetworkClient client, Message message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			this.client.getConnection().send(this.message);
		} catch(ConnectionException e) {
			Gdx.app.error(NetworkClient.logTag, "Problem sending message to game server", e);
			this.client.pendingMessages.add(this.message);
			this.client.scheduleReconnect();
		}

	}
}
