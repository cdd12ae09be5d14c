/*
 * Carries one progress snapshot to the render thread and writes it into the download dialog's
 * label.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.screens.LoadingScreen;
import com.prirevik.dragonslayer.text.TextKeys;

class ProgressUpdateRunnable implements Runnable {
	final DownloadProgressListener listener;
	final int percent;
	final long downloaded;
	final long total;

	ProgressUpdateRunnable(DownloadProgressListener listener, int percent, long downloaded, long total) {
		this.listener = listener;
		this.percent = percent;
		this.downloaded = downloaded;
		this.total = total;
	}

	@Override
	public void run() {
		// Nothing happens while the label does not exist. At exactly 100 percent the label reads
		// done; any other value shows the percent plus the byte counts as formatted by
		// LoadingScreen, e.g. 42 with 4200 of 10000 bytes.
		if (this.listener.owner.progressLabel != null) {
			if (this.percent == 100) {
				this.listener.owner.progressLabel.setText(TextKeys.done);
			} else {
				this.listener.owner.progressLabel.setText(TextKeys.updatingContent.format(this.percent, 
						LoadingScreen.formatProgressText(this.downloaded, this.total)));
			}
		}
	}
}
