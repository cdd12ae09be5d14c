package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;

/**
 * Posted to the next frame, then waits delay seconds (1 after a completion, else 0) before
 * selecting slot 1.
 */
class DelayedSecondNodeTask implements Runnable {

	final ExpeditionPathView pathView;
	final float delay;

	DelayedSecondNodeTask(ExpeditionPathView pv, float delay) {
		this.pathView = pv;
		this.delay = delay;
	}

	@Override
	public void run() {
		a.a.i delayAnim = (a.a.i) (a.a.i.b(new SecondNodeCallback(this)).a(this.delay));
		delayAnim.a(AppHolder.getTweenManager());
	}
}
