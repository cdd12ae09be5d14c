package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.GameObject;

/**
 * An Action with an attacker and a target.
 * @param <AttackerType> the type of the attacker
 * @param <TargetType> the type of the target
 */
public class ActorPairAction<AttackerType extends GameObject, TargetType extends GameObject> extends
		Action2 {

	protected AttackerType attacker;
	
	protected TargetType target;
	
	/**
	 * This is fixed at construction and decides which side getResult returns.
	 */
	protected final boolean attackerIsPrimary;
	
	public ActorPairAction(boolean attackerIsPrimary) {
		this.attackerIsPrimary = attackerIsPrimary;
	}

	public AttackerType getAttacker() {
		return attacker;
	}

	public void setEntity(AttackerType attacker) {
		this.attacker = attacker;
	}
	
	public TargetType getTarget() {
		return target;
	}

	public void setTarget(TargetType target) {
		this.target = target;
	}

	@Override
	public Object getScope() {
		// The result is the attacker when that side is primary, otherwise the target.
		return attackerIsPrimary ? attacker : target;
	}

	/**
	 * This clears only the pair. Subclasses must clear their own fields.
	 */
	@Override
	public void reset() {
		attacker = null;
		target = null;
	}
}
