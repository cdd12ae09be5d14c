/*
 * Particle listener for the active-skill button's surge effect that ignores loop starts and the
 * finished event.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.ParticleListener;

class SurgeAnimationListener implements ParticleListener {
	final ActiveSkillButton owner;
	
	SurgeAnimationListener(ActiveSkillButton owner) {
		this.owner = owner;
	}

	@Override
	public void onLoopStart(ParticleEffectWidget particle) {}

	@Override
	public void onLoopEnd(ParticleEffectWidget particle) {
		// Hides the surge after every loop, so each surge plays once until something shows it
		// again.
		owner.effectsByType.get(CombatEffect.combat_HeroButton_ActiveSkill_Surge_ANIM_B).hide();
	}

	@Override
	public void onFinished() {}
}
