/*
 * Posted to the render thread when a download finishes; it closes the download dialog first and
 * then runs the caller's completion callback.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class CompletionRunnable implements Runnable {
	final DownloadProgressListener listener;

	CompletionRunnable(DownloadProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.owner.close();
		this.listener.onComplete.run();
	}
}
