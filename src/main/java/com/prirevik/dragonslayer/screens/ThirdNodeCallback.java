/*
 * Tween callback fired after the delay set by DelayedThirdNodeTask; it selects the third slot,
 * which also clears inputLocked.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ThirdNodeCallback implements TweenCallback {

	final DelayedThirdNodeTask task;

	ThirdNodeCallback(DelayedThirdNodeTask task) {
		this.task = task;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.task.pathView.selectSlot(2);
	}
}
