/*
 * Tween callback fired 1.2 seconds after a wave reveal starts, after the staggered stacks have
 * been scheduled; it selects the first slot.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class WaveStartCallback implements TweenCallback {

	final ExpeditionPathView pathView;

	WaveStartCallback(ExpeditionPathView pv) {
		this.pathView = pv;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.pathView.selectSlot(0);
	}
}
