package com.prirevik.dragonslayer.game.action;

/**
 * An Action for holding no result
 */
public class NullResultAction extends Action2 {

	/**
	 * Nothing is held, so there is nothing to clear.
	 */
	@Override
	public void reset() {
	}

	@Override
	public Object getScope() {
		return null;
	}

}
