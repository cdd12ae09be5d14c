/*
 * Tells the chest widget's listener that the chest has opened, and does nothing when there is no
 * listener.
 */
package com.prirevik.dragonslayer.ui.effects;

class ChestOpenCallbackRunnable implements Runnable {
	final ChestOpenWidget owner;
	
	ChestOpenCallbackRunnable(ChestOpenWidget owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onChestOpened();
		}
	}
}
