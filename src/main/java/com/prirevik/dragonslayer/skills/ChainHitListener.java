/*
 * Makes a projectile bounce between nearby enemies. Each hit applies the projectile's area effect
 * and records the unit. While bounces remain, a new projectile is launched from the impact point
 * toward the first not-yet-hit unit found with statK. That projectile reuses this same listener,
 * so hitsLeft and hitUnits carry across the whole chain.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class ChainHitListener extends ObjectListener {
	
	final Skill2Action owner;
	final float statK;
	/**
	 * Two bounces allow the first hit plus two more, so at most three hits. The last hit still
	 * deals its effect before the early return.
	 */
	private int hitsLeft = 2;
	/**
	 * Compared by identity, so a unit already in the list is never chosen as a bounce target again
	 * in the same chain.
	 */
	private Array<Entity> hitUnits = new Array<>();

	ChainHitListener(Skill2Action owner, Entity target, float range) {
		super(target);
		this.owner = owner;
		this.statK = range;
	}
	
	@Override
	public void onHit(Spawn spawn, Entity entity, Vector3 point) {
		DamageUtil.applyAreaEffect(owner.caster, spawn, entity, point, true, spawn.getRenderer());
		hitUnits.add(entity);
		if (hitsLeft <= 0) {
			return;
		}		
		// Search filter is built from the projectile's current position and statK. The filter and
		// the result list are both pooled and released at the end.
		TargetFilter targetFilter = TargetFilter.obtain(spawn.getPosition(), statK);
		Array<Entity> unorderedTargets = TargetFinder.findInArea(owner.caster, targetFilter);
		// bounce to the first nearby unit that has not been hit yet
		for (int i = 0; i < unorderedTargets.size; i++) {
			Entity target = unorderedTargets.get(i);			
			if (hitUnits.contains(target, true)) {
				continue;
			}
			Vector3 vector = Pools2.obtainVector3();
			ProjectileSpawns.spawnAndLaunch(owner.caster, spawn.getPosition(), this, SkillStats.getProjectileType(owner.skillType), target, null, owner.scaledArea);
			hitsLeft--;
			Pools2.freeVector3(vector);
			break;
		}
		
		TargetFinder.releaseList(unorderedTargets);
		TargetFilter.release(targetFilter);
	}

}
