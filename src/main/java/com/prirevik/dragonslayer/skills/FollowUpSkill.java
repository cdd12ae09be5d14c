/*
 * Fires a projectile at a point just past the nearest enemy; on impact FollowUpHitListener deals
 * area damage and starts a damage-over-time effect. The skill also acts as an ActionSource whose
 * sequence holds the per-tick damage for that effect.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.StatusEffect;

public class FollowUpSkill extends AnimatedSkill3 implements ActionSource {
	
	private ObjectListener hitCallback;
	StatScaledArea damage;
	private ActionConfig damageInfo;

	@Override
	protected void onInit() {
		super.onInit();
		damage = new StatScaledArea(this, getDamageType(), StatSource.X);
		// The per-tick amount is getMovementSpeedModifier() times the tick interval over the
		// duration, for example 300 × (500 / 3000) = 50 per tick, and the config is marked
		// inactive.
		damageInfo = ActionConfig.forTypeAlt(getDamageType(), (getMovementSpeedModifier() * (StatusEffect.tickIntervalFor(this)/SkillStats.getDuration(skillType, caster.getUnitInfo())))).setActive(false);
		hitCallback = new FollowUpHitListener(this, caster);
	}

	@Override
	protected void freezeAllies() {
		target = AiDispatcher.findNearestTarget(caster);
		
		if (target != null) {
			Vector3 targetPoint = Pools2.obtainVector3();
			targetPoint.y = target.getPosition().y;
			targetPoint.z = target.getPosition().z;
			
			// The aim point is offset by getStatJ() along the caster's facing: target x 800 and J
			// 200 facing right give 1000, so the projectile lands beyond the target.
			if (AiDispatcher.getFacing(caster) == Side.RIGHT ) {
				targetPoint.x = target.getPosition().x + getStatJ();
			} else {
				targetPoint.x = target.getPosition().x - getStatJ();
			}
			
			ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, SkillStats.getProjectileType(skillType), null, targetPoint, damage);
		}
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill3.name();
	}

	@Override
	public ActionConfig getSequence() {
		return damageInfo;
	}

	@Override
	public SkillBase getAction() {
		return this;
	}

	

}
