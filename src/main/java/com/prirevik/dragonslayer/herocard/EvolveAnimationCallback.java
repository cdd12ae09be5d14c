package com.prirevik.dragonslayer.herocard;

/**
 * Tween callback that closes the evolve window once the animation ends.
 */
class EvolveAnimationCallback implements a.a.m {
	final HeroEvolveWindow outer;

	EvolveAnimationCallback(HeroEvolveWindow outer) {
		this.outer = outer;
	}

	@Override
	public void a(int type, a.a.a_2<?> source) {
		// Ignores the event type, so any callback event fired on it closes the window.
		outer.unblockInput();
	}
}
