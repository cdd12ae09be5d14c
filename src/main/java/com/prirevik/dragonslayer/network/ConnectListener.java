package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.ConnectionListener;

/**
 * Bridges connection events back to the client: an opened connection runs the connect task's
 * success callback on the network executor, and a closed one asks the client to schedule a
 * reconnect, which the client ignores while closing or already reconnecting.
 */
class ConnectListener implements ConnectionListener {
	final ConnectTask task;

	ConnectListener(ConnectTask task) {
		this.task = task;
	}

	@Override
	public void onOpened(Connection c) {
		Gdx.app.log(NetworkClient.logTag, "Connection to " + this.task.client.host + ":" + this.task.client.port + " opened");
		this.task.client.networkExecutor.execute(this.task.onSuccess);
	}

	@Override
	public void onClosed(Connection c) {
		Gdx.app.log(NetworkClient.logTag, "Connection to " + this.task.client.host + ":" + this.task.client.port + " closed");
		this.task.client.scheduleReconnect();
	}
}
