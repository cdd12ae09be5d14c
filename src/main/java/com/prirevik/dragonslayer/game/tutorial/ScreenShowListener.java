package com.prirevik.dragonslayer.game.tutorial;

import a.a.a_2;
import a.a.m;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;

/**
 * Fired when the fade to black ends; shows the screen over one second.
 */
class ScreenShowListener implements m {
	final ScreenFadeListener parent;
	final TutorialAttackScreen screen;

	ScreenShowListener(ScreenFadeListener parent, TutorialAttackScreen screen) {
		this.parent = parent;
		this.screen = screen;
	}

	@Override
	public void a(int type, a_2<?> source) {
		this.screen.show(1.0F);
	}
}
