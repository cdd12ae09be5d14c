package com.prirevik.dragonslayer.game.tutorial;

import a.a.a_2;
import a.a.d_2;
import a.a.i;
import a.a.m;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;

/**
 * Tween callback that fades the tutorial attack screen to black, then shows it again.
 */
class ScreenFadeListener implements m {

	final IntroTutorial2 step;

	ScreenFadeListener(IntroTutorial2 step) {
		this.step = step;
	}

	@Override
	public void a(int type, a_2<?> source) {
		BaseScreen2 baseScreen = AppHolder.getScreenManager().getCurrentScreen();
		if (baseScreen instanceof TutorialAttackScreen) {
			TutorialAttackScreen screen = (TutorialAttackScreen) baseScreen;
			// Start fully transparent so the 0.5 s tween fades from clear to opaque black.
			screen.getFadeActor().setColor(0, 0, 0, 0);
			d_2.o().a(i.a(screen.getFadeActor(), 7, 0.5F).a(0, 0, 0, 1))
					.a(i.b(new ScreenShowListener(this, screen))).a(AppHolder.getTweenManager());
		}
		// Runs whether or not the current screen is a tutorial attack screen.
		TutorialHelper.showDelayed(1.7F);
	}
}
