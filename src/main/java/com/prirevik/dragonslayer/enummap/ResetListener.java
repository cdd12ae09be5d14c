/*
 * Listener that asks the sound manager to pause its sounds whenever a signal event arrives,
 * without reading anything from the event itself.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.SignalEvent;

/**
 * Pauses the sound manager's sounds on reset events.
 */
class ResetListener implements EventListener2<SignalEvent> {

	final SoundManager target;

	ResetListener(SoundManager target) {
		this.target = target;
	}

	@Override
	public void onEvent(SignalEvent event) {
		this.target.pauseSounds();
	}
}
