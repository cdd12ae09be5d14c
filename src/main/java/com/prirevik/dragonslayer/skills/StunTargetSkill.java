/*
 * Damages the current target and then stuns it for the skill's duration, using a pooled damage
 * config that is freed afterwards.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;

public class StunTargetSkill extends AnimatedSkill3 {

	@Override
	protected boolean activate() {
		boolean activated = super.activate();
		
		// A successful base activation is refused when no nearest target exists, so the skill does
		// not go off with nobody to hit.
		if(activated)
		{
			if(AiDispatcher.findNearestTarget(caster) == null) {
				activated = false;
			} else {
				activated = true;
			}
		}
		
		return activated;
	}

	@Override
	protected void freezeAllies() {
		ActionConfig damageType = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
		// Damage is dealt before the stun, and the stun is tried even if the hit killed the
		// target.
		DamageUtil.attackUnit(caster, target, damageType, this);
		EffectApplier.tryApply(caster, target, StatusEffect2.STUN, level, 0L, (long) SkillStats.getDuration(skillType, caster.getUnitInfo()), this);
		ActionConfig.freeChain(damageType);
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}

}
