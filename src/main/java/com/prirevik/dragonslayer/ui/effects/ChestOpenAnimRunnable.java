/*
 * Runs when the opening delay ends and makes the chest widget's three particle layers visible
 * together.
 */
package com.prirevik.dragonslayer.ui.effects;

class ChestOpenAnimRunnable implements Runnable {
	final ChestOpenWidget owner;
	
	ChestOpenAnimRunnable(ChestOpenWidget owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.bgEffect.show();
		owner.midEffect.show();
		owner.topEffect.show();
	}
}
