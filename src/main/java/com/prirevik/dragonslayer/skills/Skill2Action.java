/*
 * Fires a projectile at the nearest enemy in front of the caster and gives it a new
 * ChainHitListener, so each cast gets its own bounce count and hit list. The stat-scaled targeter
 * goes with the projectile, and getStatK sets the bounce search value.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;

public class Skill2Action extends AnimatedSkill3 {

	protected StatScaledArea scaledArea;

	@Override
	protected void onInit() {
		super.onInit();
		scaledArea = new StatScaledArea(this, getDamageType(), StatSource.X);
	}

	@Override
	protected void freezeAllies() {
		target = AiDispatcher.findNearestTargetInFront(caster);
		// With no enemy in front, nothing is launched.
		if (target == null) {
			return;
		}
		float range = getStatK();
		ObjectListener hitCallback = new ChainHitListener(this, caster, range);
		ProjectileSpawns.spawnAndLaunch(caster, null, hitCallback, getTargetMode(), target, null, scaledArea);
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}

}
