package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action with an amount that is associated with a given ability.
 */
public class AmountAbilityAction extends EntityAction<Entity> {

	public AmountAbilityAction() {
	}

	/**
	 * This has a setter but no getter here.
	 */
	private float amount;
	
	private SkillBase ability;
	
	public float getAmount() {
		return amount;
	}
	
	public void setAmount(float amount) {
		this.amount = amount;
	}
	
	/**
	 * This restores the defaults: an amount of 0 and no ability.
	 */
	@Override
	public void reset() {
		super.reset();
		amount = 0;
		ability = null;
	}
	
	/**
	 *  This Action's ability
	 */
	public void setAbility(SkillBase ability) {
		this.ability = ability;
	}
}
