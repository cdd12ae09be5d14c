/*
 * A charge skill. When it fires, it collects every unit ahead of the caster and launches a
 * projectile straight along the caster's facing. Skill1HitListener then damages and knocks back
 * each collected unit as the projectile passes it. targets and hitUnits are package fields shared
 * with that listener and reset on each launch.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.NoOpListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

public class Skill1ChargeSkill extends AnimatedSkill3 {
	
	private NoOpListener hitCallback;
	StatScaledArea targeter;
	Array<Entity> targets;
	Array<Entity> hitUnits = new Array<>();
	
	
	@Override
	protected void onInit() {
		targeter = new StatScaledArea(this, getDamageType(), StatSource.X);
		hitCallback = new Skill1HitListener(this, caster);
		
		super.onInit();
	}

	@Override
	protected void freezeAllies() {
		// Reset before the new launch, so units hit by a previous cast can be hit again.
		hitUnits.clear();
		if (targets != null) {
			Pools2.freeUnitArray(targets);
			targets = null;
		}
		// Must be filled before the projectile is launched, because the listener walks this array
		// on every progress tick.
		targets = TargetFinder.findInArea(caster, new TargetDirectionComparator(this));
		
		Vector3 heading = Pools2.obtainVector3();
    	heading.set(caster.getPosition());
    	// Aim point is 325 above the caster and 4000 along its facing. For example, a caster at x
    	// 500 facing left aims at x -3500.
    	heading.y += 325;
    	if (AiDispatcher.getFacing(caster) == Side.RIGHT) {
    		heading.x = caster.getPosition().x + 4000;
    	} else {
    		heading.x = caster.getPosition().x - 4000;
    	}
    	ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, SkillStats.getProjectileType(skillType), null, heading, targeter);
		Pools2.freeVector3(heading);
    }
		

	@Override
	protected String getAnimationName() {
		return AnimationName.skill1.name();
	}

	/**
	 * Both bounds are strict. With ARENA_BOUNDS x 0 and width 2000, a unit qualifies only for 150
	 * < x < 1150; others are not pushed.
	 */
	protected boolean isInRange(UnitActor unit) {
		if (unit.getPosition().x > ArenaConstants.ARENA_BOUNDS.x + 150 && unit.getPosition().x < ArenaConstants.ARENA_BOUNDS.width/2 + 150) {
			return true;
		}
		return false;
	}
	
}
