package com.prirevik.dragonslayer.game.action;

/**
 * A task without any state
 */
public class IdleTask extends EffectId {

	/**
	 * Nothing is held, so there is nothing to clear.
	 */
	@Override
	public void reset() {
	}
}
