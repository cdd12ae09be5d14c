/*
 * Runs on the send executor to replace the client's connection: any existing one is closed, then a
 * new one is built from the client's current host and port and opened. Success is reported later
 * by ConnectListener.onOpened, not by this method. A NetworkException while building or opening is
 * stored in lastError, and the failure callback is queued on the network executor.
 */
package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.arena.MessageFactory;
import com.prirevik.net.core.ConnectionBuilder;
import com.prirevik.net.core.NetworkException;

class ConnectTask implements Runnable {
	final NetworkClient client;
	final Runnable onSuccess;
	final Runnable onFailure;

	ConnectTask(NetworkClient nc, Runnable onSuccess, Runnable onFailure) {
		this.client = nc;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	@Override
	public void run() {
		try {
			if(this.client.connection != null) {
				this.client.connection.close();
			}

			ConnectListener connectListener = new ConnectListener(this);
			ConnectionBuilder cb = new ConnectionBuilder(MessageFactory.getInstance()).host((String)this.client.host.get()).port(((Integer)this.client.port.get()).intValue()).executor(this.client.networkExecutor)
				.connectTimeout(10000).readTimeout(0).keepAlive(true).wrapper(ZlibCipher.class).listener(connectListener);
			// Debug output on the connection is turned on only when the game runs in
			// ScreenMode.ANIMATION.
			if(GameConfig.currentMode == ScreenMode.ANIMATION) {
				cb.debug(true);
			}

			this.client.connection = cb.build();
			this.client.connection.open();
		} catch(NetworkException e) {
			Gdx.app.error(NetworkClient.logTag, "Problem opening connection to " + this.client.host + ":" + this.client.port, e);
			this.client.lastError.set(e);
			this.client.networkExecutor.execute(this.onFailure);
		}

	}
}
