package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.effect.StatusEffect;

/**
 * An Action that will hold a StatusEffect for use on other EntityActions
 */
public class EffectHolderAction extends PositionedEntityAction {

	/**
	 * This is cleared on reset so a pooled instance does not keep the effect.
	 */
	private StatusEffect effect;
	
	@Override
	public void reset() {
		super.reset();
		effect = null;
	}
	
	/**
	 * The effect is stored as given and handed back by getEffect.
	 */
	public void setEffect(StatusEffect effect) {
		this.effect = effect;
	}
	
	public StatusEffect getEffect() {
		return effect;
	}

}
