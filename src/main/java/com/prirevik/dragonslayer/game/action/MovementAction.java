package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action for when an entity moves with a given speed relative to another entity
 */
public class MovementAction extends ActorPairAction<Entity, Entity> {

	public MovementAction() {
		// false makes getResult return the target, not the attacker.
		super(false);
	}

	private float speed;
	
	/**
	 * This is cleared on reset but never set within this class.
	 */
	private Vector3 position;
	
	/** Associated ability */
	private SkillBase ability;
	
	@Override
	public void reset() {
		super.reset();
		speed = 0;
		position = null;
		ability = null;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public void setAbility(SkillBase ability) {
		this.ability = ability;
	}
	
	public SkillBase getAbility() {
		return ability;
	}
}
