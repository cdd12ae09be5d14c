/*
 * Bridges download callbacks to the DownloadDialog. Every UI change is posted with
 * Gdx.app.postRunnable, so label updates and the closing step run on the libGDX render thread.
 * Start and cancel events are ignored.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.download.DownloadListener;
import com.prirevik.dragonslayer.text.TextKeys;

class DownloadProgressListener implements DownloadListener {
	final DownloadDialog owner;
	final Runnable onComplete;

	DownloadProgressListener(DownloadDialog owner, Runnable onComplete) {
		this.owner = owner;
		this.onComplete = onComplete;
	}

	@Override
	public void onStarted(long totalBytes) {}

	@Override
	public void onProgress(int percent, long bytesDownloaded, long totalBytes) {
		Gdx.app.postRunnable(new ProgressUpdateRunnable(this, percent, bytesDownloaded, totalBytes));
	}

	@Override
	public void onComplete() {
		// With a null onComplete nothing is posted, so the dialog stays open after a finished
		// download and keeps its last label.
		if (this.onComplete != null) {
			Gdx.app.postRunnable(new CompletionRunnable(this));
		}
	}

	@Override
	public void onCancelled() {}

	@Override
	public void onFailed() {
		// Like progress updates, this hands the label change to the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				DownloadProgressListener.this.owner.progressLabel.setText(TextKeys.contentUpdateFailedTitle);
			}
		});
	}
}
