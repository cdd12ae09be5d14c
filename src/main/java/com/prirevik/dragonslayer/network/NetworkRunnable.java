package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;

/**
 * Wraps each network executor thread's runnable so that an Exception escaping it is logged under
 * the client's tag; Errors are not caught.
 */
class NetworkRunnable implements Runnable {
	final NetworkThreadFactory factory;
	final Runnable delegate;

	NetworkRunnable(NetworkThreadFactory factory, Runnable r) {
		this.factory = factory;
		this.delegate = r;
	}

	@Override
	public void run() {
		try {
			this.delegate.run();
		} catch(Exception e) {
			Gdx.app.error(NetworkClient.logTag, "Problem in Executor Thread", e);
		}

	}
}
