/*
 * Keeps a spawn when it is at or ahead of the unit along x in the unit's facing direction, with no
 * distance limit.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.TargetPredicate;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

class RushFilter implements TargetPredicate {

	final RushSkill owner;

	RushFilter(RushSkill owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean matches(Entity unit, Entity spawn) {
		boolean include = true;
		// For example, a unit at x 100 facing right accepts x 100 and x 900 but not x 90.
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
