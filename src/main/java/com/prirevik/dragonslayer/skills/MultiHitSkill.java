/*
 * Targets come from MultiHitFilter, and MultiHitListener reads the package-visible damage field on
 * each impact, so onInit must have run before the first launch.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Launches one projectile at each enemy in range in front of the caster; damage is dealt when a projectile hits.
 *
 */
public class MultiHitSkill extends AnimatedSkill3 {

	StatScaledArea damage;
	private ObjectListener hitCallback;

	@Override
	protected void onInit() {
		super.onInit();
		// The template is built from getDamageType() and getScaledA() and marked inactive; the
		// listener copies it for each hit.
		damage = new StatScaledArea(this, ActionConfig.forTypeAlt(getDamageType(), getScaledA()).setActive(false), StatSource.X);
		hitCallback = new MultiHitListener(this, caster);
	}
	
	@Override
	protected void freezeAllies() {
		Array<Entity> targets = TargetFinder.findInArea(caster, new MultiHitFilter(this));
		// A null result launches nothing; otherwise each launch aims at the entity itself and
		// passes no fixed point.
		if (targets != null) {
			for (int x = 0; x < targets.size; x++) {
				ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, SkillStats.getProjectileType(skillType), targets.get(x), null, damage);
			}
		}
	}
	
	@Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}

}
