/*
 * Multi-strike projectile skill that spreads totalStrikes launches at random targets over
 * cycleCount calls to freezeAllies, with cycleIndex carrying progress between calls; activate
 * resets the counters and queues start, looping cycle, end and delay actions before casting
 * begins.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

public class RepeatingStrikeSkill extends AnimatedSkill3 {

	private StatScaledArea timer;
	private ObjectListener hitHandler;
	private int  strikeIndex, cycleCount, cycleIndex, totalStrikes;
	
	public RepeatingStrikeSkill() {
		super();
		
		this.cycleCount  	 = 3; 
		this.totalStrikes 	 = 10; 

	}
	
	@Override
	protected void onInit() {
		super.onInit();
		
		this.timer = new StatScaledArea(this, this.getDamageType(), StatSource.X);
		this.hitHandler = new ObjectListener(this.caster);
	}
	
	@Override
	protected void freezeAllies() {
		
		// Integer division: 10 strikes over 3 cycles gives 3, so when targets are found the first
		// two calls launch 3 each and the last launches 4, stopping when strikeIndex 4 plus 6
		// reaches 10.
		int strikesPerCycle = this.totalStrikes/this.cycleCount; 
		this.strikeIndex = 0;
		
		while(this.strikeIndex + (strikesPerCycle * this.cycleIndex)  < this.totalStrikes)
		{
			// A null target still advances strikeIndex, spending a strike without a launch, and
			// the early return can only follow a launch.
			Entity entity = TargetFinder.pickRandomTarget(this.caster);
			if(entity != null) {
				ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitHandler, SkillStats.getProjectileType(this.skillType), entity, null, this.timer);
				// Before the last cycle, the call returns after a launch once strikesPerCycle
				// strikes have been counted in this call; the final cycle runs until the total is reached.
				if((this.cycleIndex < this.cycleCount -1) && (this.strikeIndex >= strikesPerCycle - 1))
				{
					this.cycleIndex++;
					return;
				}
			}
			this.strikeIndex++;
		}
	}

	@Override
	protected boolean activate() {
		// Both counters restart so each activation begins a fresh strike sequence.
		this.cycleIndex = this.strikeIndex = 0;

		this.caster.getShape().animationState.addListener(this.listener);
		this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getAnimationName() + "start", 1, false));
		// This animation loops cycleCount times, the same count freezeAllies splits its strikes
		// over.
		this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getAnimationName() + "cycle", this.cycleCount, true));
		this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getAnimationName() + "end", 1, false));
		this.addTask(EffectFactory.createDelayedEffect(this.caster, 1000));
		this.beginCasting();
		return true;
	}
	
	@Override
	protected String getAnimationName() {
		return AnimationName.skill1.name();
	}
}
