/*
 * Client side of the game server link, built on two single-thread executors. sendExecutor runs
 * connect, send, flush and delayed reconnect tasks in submission order, while networkExecutor runs
 * the callbacks they trigger, so a slow callback does not hold up sending. A failed send or a
 * closed connection starts a reconnect cycle; while reconnectTask is set, ordinary sends collect
 * in pendingMessages until flushPending drains them. Call setAddress before connect, because
 * ConnectTask reads host and port when it runs.
 */
package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.CallerUtil;
import com.prirevik.dragonslayer.arena.Logout;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.NetworkException;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.MessageListener;

import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkClient {
	static final String logTag = CallerUtil.getCallerFileName();

	/**
	 * Written by ConnectTask on the send thread; it stays null until the first build succeeds, and
	 * while it is null getConnection throws.
	 */
	Connection connection;

	AtomicReference<String> host = new AtomicReference<>();
	AtomicReference<Integer> port = new AtomicReference<>();
	AtomicReference<Exception> lastError = new AtomicReference<>();

	/**
	 * Non-null from scheduleReconnect until FlushQueueTask clears it; its compareAndSet lets only
	 * one reconnect cycle start at a time.
	 */
	AtomicReference<Runnable> reconnectTask = new AtomicReference<>();
	/**
	 * closing blocks new reconnect cycles and further retries; retriesExhausted is set once
	 * RetryTask gives up.
	 */
	volatile boolean closing = false;
	volatile boolean retriesExhausted = false;
	private volatile boolean restricted = false;

	final Runnable onDisconnect;
	final Runnable onConnect;

	final Queue<GruntMessage> pendingMessages;
	final ScheduledExecutorService sendExecutor;
	final ExecutorService networkExecutor;

	public NetworkClient(Runnable onDisconnect, Runnable onConnect) {
		this.onDisconnect = onDisconnect;
		this.onConnect = onConnect;

		this.pendingMessages = new LinkedBlockingQueue();
		this.sendExecutor = Executors.newSingleThreadScheduledExecutor(new SendThreadFactory(this));
		this.networkExecutor = Executors.newSingleThreadExecutor(new NetworkThreadFactory(this));
	}

	/**
	 * Asynchronously connect to the server.
	 */
	public void connect(Runnable onSuccess, Runnable onFailure) {
		this.sendExecutor.execute(new ConnectTask(this, onSuccess, onFailure));
	}

	/**
	 * Stops both executors, waiting up to ten seconds for each.
	 * @param waitForMessages If true, the open connection is closed as well.
	 */
	public void shutdown(boolean waitForMessages) {
		// Set first so that a connection closing during shutdown does not schedule a reconnect;
		// queued tasks still run, but sendMessage drops anything sent afterwards.
		this.closing = true;

		sendExecutor.shutdown();
		networkExecutor.shutdown();
		try {
			sendExecutor.awaitTermination(10000, TimeUnit.MILLISECONDS);
		} catch(InterruptedException e) {
			Gdx.app.log(logTag, "Failed to finish sendExecutor", e);
		}
		try {
			networkExecutor.awaitTermination(10000, TimeUnit.MILLISECONDS);
		} catch(InterruptedException e) {
			Gdx.app.log(logTag, "Failed to finish networkExecutor", e);
		}
		if(this.connection != null && waitForMessages) {
			connection.close();
		}
	}

	public void setAddress(String host, int port) {
		this.host.set(host);
		this.port.set(port);
	}

	final Connection getConnection() throws NetworkException {
		if(this.connection == null) {
			throw new NetworkException("Not Connected");
		} else {
			return this.connection;
		}
	}

	public void send(GruntMessage msg) {
		this.sendMessage(msg, false);
	}

	public void sendMessage(GruntMessage msg, boolean queue) {
		// Messages are dropped without notice once sendExecutor is shut down, and while restricted
		// only Logout gets through.
		if(!this.sendExecutor.isShutdown() && !this.sendExecutor.isTerminated() && (!this.restricted || msg instanceof Logout)) {
			// Once retries are exhausted, every accepted message also posts onDisconnect again.
			if(this.retriesExhausted) {
				this.networkExecutor
					.execute(this.onDisconnect);
			}

			// While reconnecting, messages wait in the queue unless sending is forced
			if(this.reconnectTask.get() != null && !queue) {
				this.pendingMessages.add(msg);
			} else {
				this.sendExecutor.execute(new SendTask(this, msg));
			}
		}
	}

	final void scheduleReconnect() {
		// The 5-second delay is the first reconnect attempt, and only the caller that wins the
		// compareAndSet posts ConnectionLostTask to the application thread.
		if(!this.closing && this.reconnectTask.compareAndSet(null, new ReconnectTask(this))) {
			this.sendExecutor.schedule(this.reconnectTask.get(), 5L, TimeUnit.SECONDS);

			Gdx.app.postRunnable(new ConnectionLostTask(this));
		}

	}

	public <M extends GruntMessage> void addHandler(Class<M> type, MessageListener<M> typedHandler) throws NetworkException {
		this.getConnection().addHandler(type, typedHandler);
	}

	public void flushPending() {
		this.sendExecutor.execute(new FlushQueueTask(this));
	}

	public void markClosing() {
		this.closing = true;
	}

	public void setRestricted(boolean b) {
		this.restricted = b;
	}

	public boolean isReconnecting() {
		return this.reconnectTask.get() != null;
	}

	public String getServerInfo() {
		return this.host.get() + ":" + this.port.get();
	}
}
