/*
 * One reconnect cycle: each run connects with onConnect as the success callback and a RetryTask
 * that counts failures in attempts.
 */
package com.prirevik.dragonslayer.network;

class ReconnectTask implements Runnable {
	final NetworkClient client;
	int attempts;

	ReconnectTask(NetworkClient nc) {
		this.client = nc;
		this.attempts = 0;
	}

	@Override
	public void run() {
		this.client.connect(this.client.onConnect, new RetryTask(this));
	}
}
