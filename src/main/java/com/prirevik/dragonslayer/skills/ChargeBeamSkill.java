/*
 * Single-target projectile skill: onInit builds the stat-scaled timer and a plain hit listener
 * once, and freezeAllies launches one projectile at the target using the skill's target mode.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;

public class ChargeBeamSkill extends AnimatedSkill3 {

	private StatScaledArea timer;
	private ObjectListener hitHandler;

	@Override
	protected void onInit() {
		super.onInit();
		
		// The timer config pairs the damage type with getScaledA and is scaled by getStatK.
		ActionConfig timerKey = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA()).setScale(this.getStatK());
		this.timer = new StatScaledArea(this,  timerKey, StatSource.X);
		this.hitHandler = new ObjectListener(this.caster);
	}

	@Override
	protected void freezeAllies() {
		// A null target or one at 0 hp or below triggers a re-aim; if that finds no one, nothing
		// launches.
		if((this.target == null) || (this.target.getHp() <= 0))
		{
			this.aimAtTarget();
			if(this.target == null) {
				return;
			}
		}
		ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitHandler, this.getTargetMode(), this.target, null, this.timer);
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill3.name();
	}
}
