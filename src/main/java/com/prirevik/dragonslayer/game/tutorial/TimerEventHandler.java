/*
 * Tween callback that posts GENERIC_TIMER_EVENT for the player state when the tween fires, then
 * refreshes the current screen; it reaches the game through AppHolder.app rather than the Gdx
 * application listener.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TimerEventHandler implements TweenCallback {
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		final GameContext gameContext = AppHolder.app;

		// Fire an event that the tutorial manager will receive.
		EventBus.post(EventFactory.create(gameContext.getPlayerState(), TutorialEvent.GENERIC_TIMER_EVENT));
		gameContext.getScreenManager().getCurrentScreen().refreshUI();
	}
}
