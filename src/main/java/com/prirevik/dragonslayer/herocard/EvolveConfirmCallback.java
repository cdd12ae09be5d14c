/*
 * Result handler for the evolve request. On success it plays the evolve sound and starts the
 * window's animation through blockInput; on failure it does nothing and the window stays open.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.CommandCallback;

class EvolveConfirmCallback implements CommandCallback {
	final EvolveButtonListener outer;

	EvolveConfirmCallback(EvolveButtonListener outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(boolean success, Object extra) {
		if (success) {
			AppHolder.app.getSoundManager().playSound(SoundEvent.hero_evolve_sequence.getAssetPath());
			outer.outer.blockInput();
		}
	}
}
