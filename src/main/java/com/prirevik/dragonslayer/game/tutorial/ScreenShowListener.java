/*
 * Last callback in the sequence ScreenFadeListener builds: after the overlay tween finishes, it
 * shows the tutorial attack screen with argument 1.0F.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;

class ScreenShowListener implements TweenCallback {
	final ScreenFadeListener parent;
	final TutorialAttackScreen screen;

	ScreenShowListener(ScreenFadeListener parent, TutorialAttackScreen screen) {
		this.parent = parent;
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.screen.show(1.0F);
	}
}
