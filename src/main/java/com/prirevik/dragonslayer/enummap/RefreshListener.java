package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.IdleTask;

/**
 * Resumes the sound manager's sounds on idle task events.
 */
class RefreshListener implements EventListener2<IdleTask> {

	final SoundManager target;

	RefreshListener(SoundManager target) {
		this.target = target;
	}

	@Override
	public void onEvent(IdleTask event) {
		// The idle task's contents are ignored; each one resumes the manager's sounds.
		this.target.resumeSounds();
	}
}
