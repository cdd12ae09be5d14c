/*
 * Runs one step of the one-second freeze refresh chain in ActionFreezeManager.
 */
package com.prirevik.dragonslayer.game.action;

final class FreezeRefreshRunnable implements Runnable {
	@Override
	public void run() {
		ActionFreezeManager.refreshFreeze();
	}
}
