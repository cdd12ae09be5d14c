/*
 * Accepts a spawn only if it lies ahead of the unit along x, in the direction the unit faces, and
 * within getStatK() of it.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.TargetPredicate;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

class MultiHitFilter implements TargetPredicate {

	final MultiHitSkill owner;

	MultiHitFilter(MultiHitSkill owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean matches(Entity unit, Entity spawn) {
		boolean include = true;
		// Facing right, spawn x must fall in [unit x, unit x + K]: with unit x 100 and K 300, x
		// 250 passes and x 450 fails; facing left, the range is mirrored.
		if (AiDispatcher.getFacing(unit) == Side.RIGHT ) {
			if (!(unit.getPosition().x <= spawn.getPosition().x)) {
				include = false;
			}
			if (!((unit.getPosition().x + owner.getStatK()) >= spawn.getPosition().x)) {
				include = false;
			}
		} else {
			if (!(unit.getPosition().x >= spawn.getPosition().x)) {
				include = false;
			}
			if (!((unit.getPosition().x - owner.getStatK()) <= spawn.getPosition().x)) {
				include = false;
			}
		}
		
		return include;
	}

}
