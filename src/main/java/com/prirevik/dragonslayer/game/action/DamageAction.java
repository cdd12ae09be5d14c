/*
 * Records one hit from an attacker entity on a target: amount, damage type, critical and blocked
 * flags and the ability involved.
 */
package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action for an entity dealing damage to another.
 */
public class DamageAction extends ActorPairAction<Entity, Entity> {

	public DamageAction() {
		// Passing false makes getScope return the target rather than the attacker, so the action
		// is scoped to the entity being hit.
		super(false);
	}

	private float amount;
	
	private DamageType damageType;
	
	private Vector3 position;
	
	private boolean critical;
	private boolean blocked;
	
	/** Associated ability */
	private SkillBase ability;
	
	
	@Override
	public void reset() {
		// The parent reset runs first and clears attacker and target along with this class's own
		// fields.
		super.reset();
		amount = 0;
		position = null;
		critical = false;
		blocked = false;
		ability = null;
		damageType = null;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
	
	public DamageType getDamageType() {
		return damageType;
	}
	
	public void setDamageType(DamageType damageType) {
		this.damageType = damageType;
	}
	
	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}
	
	public SkillBase getAbility() {
		return ability;
	}

	public void setAbility(SkillBase ability) {
		this.ability = ability;
	}
	
	public boolean isBlocked() {
		return blocked;
	}
	
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	
}
