/*
 * Drains the client's pending messages on the send executor once a connection is usable again,
 * clearing reconnectTask first so that new sends stop queuing.
 */
package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.core.NetworkException;
import com.prirevik.grunt.core.GruntMessage;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class FlushQueueTask implements Runnable {
	final NetworkClient client;

	FlushQueueTask(NetworkClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		this.client.reconnectTask.set(null);

		while(true) {
			GruntMessage msg = (GruntMessage)this.client.pendingMessages.poll();
			if(msg == null) {
				return;
			}

			try {
				// On the first failed send, the rest of the queue is moved into a list behind the
				// failed message and re-added, so order is kept: with A failing and [B, C] still
				// queued, the queue becomes [A, B, C]. Then lastError is set and onDisconnect runs
				// on the network executor.
				this.client.getConnection().send(msg);
			} catch(NetworkException e) {
				Gdx.app.error(NetworkClient.logTag, "Problem sending message to game server", e);
				// Put the failed message back in front of everything still queued
				List<GruntMessage> remaining = new LinkedList();
				remaining.add(msg);

				while(true) {
					msg = (GruntMessage)this.client.pendingMessages.poll();
					if(msg == null) {
						Iterator<GruntMessage> it = remaining.iterator();

						while(it.hasNext()) {
							GruntMessage msg2 = it.next();
							this.client.pendingMessages.add(msg2);
						}

						this.client.lastError.set(e);
						this.client.networkExecutor.execute(this.client.onDisconnect);
						return;
					}

					remaining.add(msg);
				}
			}
		}
	}
}
