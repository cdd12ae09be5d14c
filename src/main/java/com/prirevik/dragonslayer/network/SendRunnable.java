package com.prirevik.dragonslayer.network;

import com.badlogic.gdx.Gdx;

/**
 * Wraps each send executor thread's runnable so that an Exception escaping it is logged under the
 * client's tag instead of reaching the thread's uncaught handler.
 */
class SendRunnable implements Runnable {
	final SendThreadFactory stf;
	final Runnable r;

	SendRunnable(SendThreadFactory stf, Runnable r) {
		this.stf = stf;
		this.r = r;
	}

	@Override
	public void run() {
		try {
			this.r.run();
		} catch(Exception e) {
			Gdx.app.error(NetworkClient.logTag, "Problem in Executor Thread", e);
		}

	}
}
