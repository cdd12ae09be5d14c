/*
 * Hit listener for SpeedBuffSkill: after base hit handling it tries to apply STAT_DEBUFF from the
 * skill's caster to the struck entity at the skill's level, lasting SkillStats.getDuration for the
 * skill type and caster's unit info, cast to long, with the skill as source.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class SpeedDebuffEffect extends ObjectListener {

	final SpeedBuffSkill skill;

	SpeedDebuffEffect(SpeedBuffSkill skill, Entity target) {
		super(target);
		this.skill = skill;
	}

	@Override
	public void onHit(Spawn thisObject, Entity thatObject, Vector3 collisionPoint) {
		super.onHit(thisObject, thatObject, collisionPoint);
		EffectApplier.tryApply(this.skill.caster, thatObject, StatusEffect2.STAT_DEBUFF, this.skill.level, 0, (long) SkillStats.getDuration(this.skill.skillType, this.skill.caster.getUnitInfo()), this.skill);
	}
}
