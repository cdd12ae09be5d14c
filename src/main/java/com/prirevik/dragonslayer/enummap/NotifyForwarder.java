package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.event.NotifyEvent;

/**
 * Forwards notification events to the sound manager.
 */
class NotifyForwarder implements EventListener2<NotifyEvent> {

	final SoundManager target;

	NotifyForwarder(SoundManager target) {
		this.target = target;
	}

	@Override
	public void handle(NotifyEvent event) {
		// Only source and type reach the manager; any event data is not used for fading.
		this.target.fadeOutSounds(event.getSource(), event.getType());
	}
}
