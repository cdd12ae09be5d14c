/*
 * Tap-to-continue callback that posts a GENERIC_TAP_TO_CONTINUE tutorial event for the player
 * state, then refreshes the current screen so the UI reflects whatever the event changed.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.ui.dialog2.SimpleCallback;

final class TapContinueHandler implements SimpleCallback {
	@Override
	public void execute() {
		GameContext gameContext = (GameContext)Gdx.app.getApplicationListener();

		// Fire an event that the tutorial manager will receive.
		EventBus.post(EventFactory.create(gameContext.getPlayerState(), TutorialEvent.GENERIC_TAP_TO_CONTINUE));
		gameContext.getScreenManager().getCurrentScreen().refreshUI();
	}
}
