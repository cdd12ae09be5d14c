package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;

/**
 * Tween callback that resumes the given tutorial attack screen's paused battle when it fires.
 */
class ScreenRefreshListener implements TweenCallback {
	final IntroTutorial2 step;
	final TutorialAttackScreen screen;

	ScreenRefreshListener(IntroTutorial2 step, TutorialAttackScreen screen) {
		this.step = step;
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.screen.resumeBattle();
	}
}
