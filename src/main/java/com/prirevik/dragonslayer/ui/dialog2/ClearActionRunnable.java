/*
 * Removes the owner bar's move action, if one is set, and clears the field so later runs do
 * nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class ClearActionRunnable implements Runnable {
	final AnimatedValueBar owner;

	ClearActionRunnable(AnimatedValueBar owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.moveAction != null) {
			owner.removeAction(owner.moveAction);
			owner.moveAction = null;
		}
	}
}
