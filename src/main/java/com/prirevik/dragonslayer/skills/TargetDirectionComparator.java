/*
 * Target filter for Skill1ChargeSkill that keeps units level with or ahead of the caster in its
 * facing direction. A unit at the same x always passes.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.TargetPredicate;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

class TargetDirectionComparator implements TargetPredicate {
	
	final Skill1ChargeSkill skill;
	
	TargetDirectionComparator(Skill1ChargeSkill skill) {
		this.skill = skill;
	}

	@Override
	public boolean matches(Entity caster, Entity target) {
		// if heading right then x gets bigger, heading left then x gets smaller
		if (AiDispatcher.getFacing(caster) == Side.RIGHT) {
			if (caster.getPosition().x <= target.getPosition().x) {
				return true;
			} else {
				return false;
			}
		}
		else {
			if (caster.getPosition().x >= target.getPosition().x) {
				return true;
			} else {
				return false;
			}
		}
	}

}
