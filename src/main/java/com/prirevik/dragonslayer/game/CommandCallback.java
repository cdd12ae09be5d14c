package com.prirevik.dragonslayer.game;

/** Simple interface used so we can do callback magic for callers of a command */
public interface CommandCallback {
	/**
	 * Called once per command; data is only meaningful when success is true.
	 */
	public void onResult(boolean success, Object data);
}
