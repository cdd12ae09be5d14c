/*
 * Runnable that refreshes the linking dialog, when one is set, and then rebuilds the detail
 * screen's body.
 */
package com.prirevik.dragonslayer.herocard;

class MailRefreshTask implements Runnable {
    final MailDetailScreen owner;

    MailRefreshTask(MailDetailScreen owner) {
	this.owner = owner;
    }

    @Override public void run() {
	if (owner.callback != null) {
	    owner.callback.blockInput();
	}
	owner.unblockInput();
    }
}
