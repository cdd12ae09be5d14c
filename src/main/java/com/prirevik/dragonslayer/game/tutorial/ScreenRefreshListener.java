package com.prirevik.dragonslayer.game.tutorial;

import a.a.a_2;
import a.a.m;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;

/**
 * Tween callback that refreshes the given tutorial attack screen when it fires.
 */
class ScreenRefreshListener implements m {
	final IntroTutorial2 step;
	final TutorialAttackScreen screen;

	ScreenRefreshListener(IntroTutorial2 step, TutorialAttackScreen screen) {
		this.step = step;
		this.screen = screen;
	}

	@Override
	public void a(int type, a_2<?> source) {
		this.screen.refresh();
	}
}
