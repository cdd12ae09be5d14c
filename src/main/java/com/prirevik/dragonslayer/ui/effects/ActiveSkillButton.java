/*
 * Stacks two bottom-aligned hero-button particle effects, a pulse and a surge, that both start
 * hidden. The surge carries a listener that hides it at the end of each loop and is drawn smaller
 * than the pulse. Hiding the stack plays each effect out.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.herocard.EffectStack;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.ParticleListener;

public class ActiveSkillButton extends EffectStack {

	public ActiveSkillButton() {
		addEffect(CombatEffect.combat_HeroButton_ActiveSkill_Pulse_B, true).alignBottom().hide();
		ParticleListener surgeListener = new SurgeAnimationListener(this);
		addEffect(CombatEffect.combat_HeroButton_ActiveSkill_Surge_ANIM_B, true, surgeListener).alignBottom().hide();
	}

	@Override
	public void scaleEffects(float scale) {
		for (ParticleContainer particle : effectsByType.values()) {
			particle.setEffectScale(scale);
		}

		// Readjust the surge particle scale
		effectsByType.get(CombatEffect.combat_HeroButton_ActiveSkill_Pulse_B).setEffectScale(scale);
		// Set after the loop so this value wins: the surge runs at 82% of the requested scale,
		// e.g. scale 1.5 gives 1.23.
		effectsByType.get(CombatEffect.combat_HeroButton_ActiveSkill_Surge_ANIM_B).setEffectScale(0.82f * scale);
	}

	@Override
	public void hideEffects() {
		super.hideEffects();
		for (ParticleContainer particle : effectsByType.values()) {
			particle.playAndHide();
		}
	}

}
