package com.prirevik.dragonslayer.network;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the network executor's threads at minimum priority, each running its runnable inside
 * NetworkRunnable so escaping exceptions are logged.
 */
class NetworkThreadFactory implements ThreadFactory {
	final NetworkClient client;

	NetworkThreadFactory(NetworkClient c) {
		this.client = c;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(new NetworkRunnable(this, r));
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
