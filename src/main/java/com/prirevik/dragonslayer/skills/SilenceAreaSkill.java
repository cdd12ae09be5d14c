/*
 * Area silence skill: freezeAllies picks one random target, gathers entities around that target's
 * position using getStatK, and launches a projectile at each, whose SilenceEffect listener applies
 * SILENCE on hit.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

public class SilenceAreaSkill extends AnimatedSkill3 {

	private ObjectListener hitHandler;
	private StatScaledArea timer;

	@Override
	protected void onInit() {
		super.onInit();
		
		this.timer = new StatScaledArea(this, this.getDamageType(), StatSource.X);
		this.hitHandler = new SilenceEffect(this, this.caster);
	}

	@Override
	protected void freezeAllies() {
		Entity entity = TargetFinder.pickRandomTarget(this.caster);
		if(entity != null) {
			// The search is centered on the randomly chosen entity, not on the caster.
			TargetFilter filter = TargetFilter.obtain(entity.getPosition(), this.getStatK());
			Array<Entity> array = TargetFinder.findInArea(this.caster, filter);
			for (Entity entity2 : array) {
				ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitHandler, SkillStats.getProjectileType(this.skillType), entity2, null, this.timer);
			}

			// The pooled filter and result array are released after the launches; with no random
			// target nothing is obtained, so nothing is released.
			TargetFilter.release(filter);
			Pools2.freeUnitArray(array);
		}
	}
	

	@Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}
}
