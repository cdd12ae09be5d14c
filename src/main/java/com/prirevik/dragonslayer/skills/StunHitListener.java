/*
 * Hit callback for Skill2StunSkill: applies the projectile's area effect to the struck unit, then
 * tries to stun it.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class StunHitListener extends ObjectListener {
	
    final Skill2StunSkill skill;

	StunHitListener(Skill2StunSkill skill, Entity target) {
		super(target);
		this.skill = skill;
	}
	
    @Override
    public void onHit(Spawn spawn, Entity entity, Vector3 point) {
    	DamageUtil.applyAreaEffect(skill.caster, spawn, entity, point, true, spawn.getRenderer());
    	// Runs after the area effect. The stun uses the skill's level and the SkillStats duration
    	// for this skill and caster, cast to long, with a zero delay argument.
    	EffectApplier.tryApply(skill.caster, entity, StatusEffect2.STUN, skill.level, 0L, (long) SkillStats.getDuration(skill.skillType, skill.caster.getUnitInfo()), skill);
    }
}
