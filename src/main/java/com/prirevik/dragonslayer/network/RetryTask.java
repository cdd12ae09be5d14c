/*
 * Handles a failed reconnect attempt. While there are fewer than three failures and the client is
 * not closing, it reschedules the same ReconnectTask in 5 seconds, so a cycle makes at most three
 * attempts. After that, onDisconnect runs and retriesExhausted is set.
 */
package com.prirevik.dragonslayer.network;

import java.util.concurrent.TimeUnit;

class RetryTask implements Runnable {
	final ReconnectTask task;

	RetryTask(ReconnectTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		++this.task.attempts;
		if(this.task.attempts < 3 && !this.task.client.closing) {
			this.task.client.sendExecutor.schedule((Runnable)this.task.client.reconnectTask.get(), 5L, TimeUnit.SECONDS);
		} else {
			this.task.client.networkExecutor.execute(this.task.client.onDisconnect);
			this.task.client.retriesExhausted = true;
		}

	}
}
