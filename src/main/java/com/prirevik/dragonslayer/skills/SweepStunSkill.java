/*
 * freezeAllies clears the shared hit list and replaces the target list with a fresh TargetFinder
 * result filtered by SweepOrderFilter. It then launches a projectile with SweepStunListener, which
 * reads both lists during flight.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Stuns any target that passes through the spawn.
 *
 */
public class SweepStunSkill extends AnimatedSkill3 {

	private ObjectListener hitCallback;
	private StatScaledArea damage;
	Array<Entity> targets;
	/**
	 * Created once and cleared at each cast rather than replaced, so the listener always sees this
	 * same list.
	 */
	Array<Entity> hitTargets = new Array<Entity>();
	
	@Override
	protected void onInit() {
		super.onInit();
		damage = new StatScaledArea(this, getDamageType(), StatSource.NONE);
		hitCallback = new SweepStunListener(this, caster);

	}
	
	@Override
	protected void freezeAllies() {
		hitTargets.clear();
		if (targets != null) {
			// The previous cast's array goes back to the pool before it is replaced.
			Pools2.freeUnitArray(targets);
			targets = null;
		}
		targets = TargetFinder.findInArea(caster, new SweepOrderFilter(this));
		Vector3 targetPoint = Pools2.obtainVector3();
		targetPoint.y = caster.getPosition().y;
		targetPoint.z = caster.getPosition().z;
		
		if (AiDispatcher.getFacing(caster) == Side.RIGHT ) {
			// The aim point lies 4000 units ahead along x at the caster's height and depth; for
			// example, caster x 1000 facing right gives 5000.
			targetPoint.x = caster.getPosition().x + 4000;
		} else {
			targetPoint.x = caster.getPosition().x - 4000;
		}
		
		ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, SkillStats.getProjectileType(skillType), null, targetPoint, damage);
		Pools2.freeVector3(targetPoint);
	}

	
	@Override
	protected String getAnimationName() {
		return AnimationName.skill1.name();
	}

}
