/*
 * Runnable posted to a later frame that selects the first slot of the shown group.
 */
package com.prirevik.dragonslayer.screens;

class ShowFirstNodeTask implements Runnable {

	final ExpeditionPathView pathView;

	ShowFirstNodeTask(ExpeditionPathView pv) {
		this.pathView = pv;
	}

	@Override
	public void run() {
		this.pathView.selectSlot(0);
	}
}
