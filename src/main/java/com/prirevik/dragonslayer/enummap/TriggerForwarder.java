/*
 * Listener that passes each text-scale event's entity, text and scale straight to the sound
 * manager's playSoundFor.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TextScaleEffect;

/**
 * Forwards trigger events to the sound manager.
 */
class TriggerForwarder implements EventListener2<TextScaleEffect> {

	/**
	 * The sound manager that receives every forwarded event, fixed at construction.
	 */
	final SoundManager target;

	TriggerForwarder(SoundManager target) {
		this.target = target;
	}

	@Override
	public void onEvent(TextScaleEffect event) {
		this.target.playSoundFor(event.getEntity(), event.getText(), event.getScale());
	}
}
