/*
 * On firing, fades the overlay in on a tutorial attack screen, then shows that screen, and in
 * every case schedules the delayed tutorial display.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;

class ScreenFadeListener implements TweenCallback {

	final IntroTutorial2 step;

	ScreenFadeListener(IntroTutorial2 step) {
		this.step = step;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		BaseScreen2 baseScreen = AppHolder.app.getScreenManager().getCurrentScreen();
		if (baseScreen instanceof TutorialAttackScreen) {
			TutorialAttackScreen screen = (TutorialAttackScreen) baseScreen;
			// Starts the overlay fully transparent so the 0.5 second tween of type 7 toward
			// (0,0,0,1) begins from nothing.
			screen.getWhiteOverlay().setColor(0, 0, 0, 0);
			Timeline.createSequence().push(Tween.to(screen.getWhiteOverlay(), 7, 0.5F).target(0, 0, 0, 1))
					.push(Tween.call(new ScreenShowListener(this, screen))).start(AppHolder.app.getTweenManager());
		}
		// Runs even when the current screen is not a tutorial attack screen.
		TutorialHelper.showDelayed(1.7F);
	}
}
