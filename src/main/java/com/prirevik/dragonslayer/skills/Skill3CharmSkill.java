/*
 * Charms the nearest target, not only one in front, at the skill's level. The duration is whatever
 * SkillStats gives for this skill and caster.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class Skill3CharmSkill extends AnimatedSkill3 {
	
	@Override
	protected void freezeAllies() {
		UnitActor target = AiDispatcher.findNearestTarget(caster);
		if (target == null) return;
		// The duration is cast to long, dropping any fraction, and passed after a zero delay
		// argument.
		EffectApplier.tryApply(caster, target, StatusEffect2.CHARMED, level, 0L, (long) SkillStats.getDuration(skillType, caster.getUnitInfo()), this);
	}	

	@Override
	protected String getAnimationName() {
		return AnimationName.skill3.name();
	}

}
