/*
 * Fires a projectile at the nearest enemy in front of the caster, and StunHitListener applies the
 * hit and a stun. The targeter and listener are built once in onInit and reused for every cast.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

public class Skill2StunSkill extends AnimatedSkill3 {
	
	private ObjectListener hitCallback;
	private StatScaledArea targeter;
	
	@Override
	protected void onInit() {
		// Both are created before super.onInit, so they already exist while the base setup runs.
		targeter = new StatScaledArea(this, getDamageType(), StatSource.X);
		hitCallback = new StunHitListener(this, caster);
		super.onInit();
	}
	
	@Override
    protected void freezeAllies() {
		target = AiDispatcher.findNearestTargetInFront(caster);
		if (target == null) {
			return;
		}
		ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, SkillStats.getProjectileType(skillType), target, null, targeter);
    }
	
    @Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}

}
