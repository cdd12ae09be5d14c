/*
 * freezeAllies rebuilds the shared targets and hitTargets lists, then launches the rush projectile
 * with RushListener, which reads both lists while the projectile moves. Both lists must be set
 * before the launch, because the progress callbacks reference them.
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
 * Sends one projectile forward that damages each enemy in front of the caster once as it passes them.
 *
 */
public class RushSkill extends AnimatedSkill3 {

	StatScaledArea damage;
	/**
	 * Candidates are fixed at cast time; entities that arrive later are never checked by this
	 * rush.
	 */
	Array<Entity> targets;
	/**
	 * The listener checks this list by identity, so each target is hit at most once per cast; the
	 * new list made at each cast resets it.
	 */
	Array<Entity> hitTargets;
	private ObjectListener hitCallback;
		
	
	@Override
	protected void onInit() {
		super.onInit();
		damage = new StatScaledArea(this, getDamageType(), StatSource.X);
		hitCallback = new RushListener(this, caster);	
	}
		
	@Override
	protected boolean activate() {
		return super.activate();
	}
	
	@Override
	protected void freezeAllies() {
		hitTargets = new Array<Entity>();
		targets = new Array<Entity>();
		targets = TargetFinder.findInArea(caster, new RushFilter(this));

		Vector3 targetPoint = Pools2.obtainVector3();
		targetPoint.y = caster.getPosition().y;
		targetPoint.z = caster.getPosition().z;
		
		if (AiDispatcher.getFacing(caster) == Side.RIGHT ) {
			// The aim point is 4000 units ahead at the caster's height and depth, so the
			// projectile travels past the targets in front.
			targetPoint.x = caster.getPosition().x + 4000;
		} else {
			targetPoint.x = caster.getPosition().x - 4000;
		}		
		ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, SkillStats.getProjectileType(skillType), null, targetPoint, damage);
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill4.name();
	}

}
