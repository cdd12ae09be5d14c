/*
 * Tween callback scheduled at the end of the evolve animation; it hands control back to
 * HeroEvolveWindow.unblockInput.
 */
package com.prirevik.dragonslayer.herocard;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class EvolveAnimationCallback implements TweenCallback {
	final HeroEvolveWindow outer;

	EvolveAnimationCallback(HeroEvolveWindow outer) {
		this.outer = outer;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		outer.unblockInput();
	}
}
