package com.prirevik.dragonslayer.game.action;

/**
 * A task that stores a timestamp
 */
public class TimestampedTask extends EffectId {

	protected long timestamp;
	
	@Override
	public void reset() {
		timestamp = 0;
	}
	
	/**
	 * Sets the timestamp to now
	 */
	public void stampNow() {
		// The stamp is wall-clock time, so it can jump if the system clock changes.
		this.timestamp = System.currentTimeMillis();
	}
	
	/**
	 * @return the time stored by the last call to stampNow
	 */
	public long getTimestamp() {
		return this.timestamp;
	}

}
