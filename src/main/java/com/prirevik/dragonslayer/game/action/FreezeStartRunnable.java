/*
 * Starts the freeze refresh chain; its first run behaves like any later refresh step.
 */
package com.prirevik.dragonslayer.game.action;

final class FreezeStartRunnable implements Runnable {
	@Override
	public void run() {
		ActionFreezeManager.refreshFreeze();
	}
}
