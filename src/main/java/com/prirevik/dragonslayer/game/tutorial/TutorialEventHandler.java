/*
 * Forwards every UiEvent's entity, type and params to TutorialHelper.dispatchEvent; on the client,
 * an ACT_COMPLETE whose TYPE param is INTRO also tracks a TutorialFinished event.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.action.EventListener2;

final class TutorialEventHandler implements EventListener2<UiEvent> {
	@Override
	public void onEvent(UiEvent event) {
		TutorialHelper.dispatchEvent(event.getEntity(), event.getType(), event.getParams());
		// equals is called on the INTRO constant, so a missing TYPE param (null) simply fails the
		// test instead of throwing.
		if (Platform.isClient() && event.getType() == TutorialEvent.ACT_COMPLETE && TutorialType.INTRO.equals(event.getParams().get(TutorialParamKey.TYPE))) {
			((GameContext) Gdx.app.getApplicationListener()).trackEvent("TutorialFinished");
		}
	}
}
