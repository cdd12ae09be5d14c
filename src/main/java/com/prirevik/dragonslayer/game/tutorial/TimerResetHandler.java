/*
 * Tween callback that refreshes the current screen and then clears the TutorialHelper.scheduled
 * flag.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TimerResetHandler implements TweenCallback {
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		AppHolder.app.getScreenManager().getCurrentScreen().refreshUI();
		TutorialHelper.scheduled = false;
	}
}
