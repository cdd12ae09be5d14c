/*
 * Runnable posted by the path view; when run, it starts a tween on the app tween manager that
 * selects the second slot after the given delay in seconds.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.Tween;

class DelayedSecondNodeTask implements Runnable {

	final ExpeditionPathView pathView;
	final float delay;

	DelayedSecondNodeTask(ExpeditionPathView pv, float delay) {
		this.pathView = pv;
		this.delay = delay;
	}

	@Override
	public void run() {
		Tween delayAnim = (Tween) (Tween.call(new SecondNodeCallback(this)).delay(this.delay));
		delayAnim.start(AppHolder.app.getTweenManager());
	}
}
