/*
 * Tween callback fired after the delay set by DelayedSecondNodeTask; it selects the second slot,
 * which also clears inputLocked.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SecondNodeCallback implements TweenCallback {

	final DelayedSecondNodeTask task;

	SecondNodeCallback(DelayedSecondNodeTask task) {
		this.task = task;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.task.pathView.selectSlot(1);
	}
}
