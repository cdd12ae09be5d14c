/*
 * Posted by the claim handler to refresh the current screen on a later frame.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;

class PostClaimRunnable implements Runnable {
	final ClaimClickListener listener;

	PostClaimRunnable(ClaimClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppHolder.app.getScreenManager().refresh();
	}

}
