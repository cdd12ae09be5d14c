package com.prirevik.dragonslayer.network;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the send executor's threads at minimum priority, wrapping each runnable in SendRunnable
 * so escaping exceptions are logged.
 */
class SendThreadFactory implements ThreadFactory {
	final NetworkClient client;

	SendThreadFactory(NetworkClient c) {
		this.client = c;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(new SendRunnable(this, r));
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
