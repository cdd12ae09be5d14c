/*
 * Listener that hands each visibility event's entity and visible flag on to the sound manager's
 * fadeOutSounds.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.VisibilityEffect;

/**
 * Forwards notification events to the sound manager.
 */
class NotifyForwarder implements EventListener2<VisibilityEffect> {

	/**
	 * The sound manager that receives every forwarded event, fixed at construction.
	 */
	final SoundManager target;

	NotifyForwarder(SoundManager target) {
		this.target = target;
	}

	@Override
	public void onEvent(VisibilityEffect event) {
		this.target.fadeOutSounds(event.getEntity(), event.isVisible());
	}
}
