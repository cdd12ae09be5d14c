/*
 * Holds a status effect to trigger and a duration on top of the positioned entity fields.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.effect.StatusEffect;

/**
 * An Action that triggers an Effect in some way.
 */
public class EffectTriggerAction extends PositionedEntityAction {

	private StatusEffect effect;
	
	private long duration;
	
	/**
	 * Package-private and false by default, so classes in this package can read it directly as
	 * well as through isEnabled; reset sets it back to false.
	 */
	boolean enabled = false;
	
	@Override
	public void reset() {
		super.reset();
		effect = null;
		duration = 0;
		enabled = false;
	}
	
	public void setEffect(StatusEffect effect) {
		this.effect = effect;
	}
	public StatusEffect getEffect() {
		return effect;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEnabled() {
		return enabled;
	}

	
}
