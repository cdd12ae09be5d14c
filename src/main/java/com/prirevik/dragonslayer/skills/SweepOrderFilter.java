/*
 * Accepts a spawn only if it is at or ahead of the unit along x in the unit's facing direction;
 * distance is not limited.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.TargetPredicate;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

class SweepOrderFilter implements TargetPredicate {

	final SweepStunSkill owner;

	SweepOrderFilter(SweepStunSkill owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean matches(Entity unit, Entity spawn) {
		boolean include = true;
		// For example, a unit at x 300 facing left accepts x 300 and x 50 but not x 310.
		if (AiDispatcher.getFacing(unit) == Side.RIGHT ) {
			if (!(unit.getPosition().x <= spawn.getPosition().x)) {
				include = false;
			}
		} else {
			if (!(unit.getPosition().x >= spawn.getPosition().x)) {
				include = false;
			}
		}
		
		return include;
	}

}
