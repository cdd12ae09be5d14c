/*
 * Launches an arcing fire projectile at the nearest enemy in front of the caster. freezeAllies
 * builds a curved path that starts behind the caster high above the arena, drops to ground level
 * at the target and then carries on past the arena edge. The spawn follows that path carrying the
 * damage template and DragonLadyFireHitListener, which does the area damage and stun on impact.
 * onInit must run first, since it creates both the damage and the listener used here.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.BSpline;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class DragonLadyFireSkill extends AnimatedSkill3 {

	private ObjectListener hitCallback;
	/**
	 * Package visible so the hit listener can copy its damage sequence.
	 */
	StatScaledArea damage;
	
	@Override
	protected void onInit() {
		super.onInit();
		damage = new StatScaledArea(this, getDamageType(), StatSource.X);
		hitCallback = new DragonLadyFireHitListener(this, caster);
	}
	
	@Override
	protected void freezeAllies() {
		target = AiDispatcher.findNearestTargetInFront(caster);
		if (target != null) {
			BSpline<Vector3> spline = this.buildSpline();
			Spawn spawn = new Spawn(caster.getContext(), damage, SkillStats.getProjectileType(skillType));
			spawn.setTeam(caster.getTeam());
			
			spawn.setPosition(spline.controlPoints[0]);
			spawn.setSpawnPoint(spawn.getPosition());
			spawn.setTargetPoint(spline.controlPoints[spline.controlPoints.length-1]);
			spawn.setModel(hitCallback);
			
			// Flight time in milliseconds is the horizontal span from the first to the last
			// control point divided by the projectile's maximum launch speed; for example, a span
			// of 7000 at speed 3500 gives 2000 ms.
			spawn.addAction(EffectFactory.createPathEffect(spawn, spline, (long) 
					(Math.abs(spline.controlPoints[0].x - spline.controlPoints[spline.controlPoints.length-1].x) / ProjectileStats.getMaxLaunchSpeed(spawn.getCard())*1000)));
			
			spawn.addAction(EffectFactory.createMarkerEffect(spawn));
			spawn.addAction(EffectFactory.createSpawnEffect(spawn, 50));
			caster.getContext().addSpawn(spawn);
			EventBus.post(EventFactory.create(spawn, SoundEvent.hero_dragon_lady_skill1_fire.getAssetPath()));
		}
	}

	private BSpline<Vector3> buildSpline() {
		Vector3 start = Pools2.obtainVector3();
    	Vector3 turn1 = Pools2.obtainVector3(); 
    	Vector3 turn2 = Pools2.obtainVector3(); 
    	Vector3 next = Pools2.obtainVector3();  
    	Vector3 beyond = Pools2.obtainVector3();   	
    	
    	// Every point uses the vertical middle of the arena bounds; the first three sit at z 1250
    	// and next drops to z 0 at the target's x, so the path comes down onto the target.
    	float yLevel = ArenaConstants.ARENA_BOUNDS.y + (ArenaConstants.ARENA_BOUNDS.height/2); 
    	
    	start.y = yLevel;
    	start.z = 1250;
    	turn1.y = yLevel;
    	turn1.z = 1250;
    	turn2.y = yLevel;
    	turn2.z = 1250;
    	next.y = yLevel;
    	next.z = 0;
    	beyond.y = yLevel;
    	
    	Side direction = AiDispatcher.facingBetweenUnits(caster, target);
    	
    	turn2.x = caster.getPosition().x;
    	next.x = target.getPosition().x;
    	    	
    	// Facing right, the path starts 2000 to the left (caster x 1000 gives start -1000 and
    	// turn1 0) and ends 20% of the arena width past its right edge; facing left mirrors this.
    	if(direction == Side.RIGHT) {
    		start.x = caster.getPosition().x -2000;  
    		turn1.x = start.x + 1000;
			beyond.x = ArenaConstants.ARENA_BOUNDS.x + ArenaConstants.ARENA_BOUNDS.width*1.2f;
    	} else {
    		start.x = caster.getPosition().x +2000;  
			turn1.x = start.x - 1000;
			beyond.x = ArenaConstants.ARENA_BOUNDS.x - ArenaConstants.ARENA_BOUNDS.width*0.2f;
    	}
    
    	BSpline<Vector3> spline = new BSpline<Vector3>();
    	// Start and beyond are each listed twice so the degree-3 curve is pulled toward both ends.
    	spline.set(new Vector3[] {start, start, turn1, turn2, next, beyond, beyond}, 3, false);
		return spline;
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill1.name();
	}

}
