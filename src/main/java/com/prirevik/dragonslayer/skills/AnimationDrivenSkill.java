/*
 * Runs a three-stage looping cast and heals allies each time the caster's animation reports a
 * matching event. activate registers a TriggerEffectListener on the caster's animation state, and
 * that listener calls triggerEffect. onEnd removes the listener and frees the heal config built in
 * activate, so activate and onEnd bracket each cast.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Skill that heals all allies whenever its animation fires a
 * "trigger_effect" event.
 */
public class AnimationDrivenSkill extends SkillBase {
	
	private AnimationStateAdapter listener;
	
	private ActionConfig handle;
	
	@Override
	protected void onInit() {
		listener = new TriggerEffectListener(this);
	}

	@Override
	protected boolean activate() {		
		caster.getShape().animationState.addListener(listener);
		
		// Queued as start played once, cycle looping 4 times, then end played once.
		addTask(EffectFactory.createLoopingLabeledEffect(caster, "skill1start", 1, false));
		addTask(EffectFactory.createLoopingLabeledEffect(caster, "skill1cycle", 4, true));
		addTask(EffectFactory.createLoopingLabeledEffect(caster, "skill1end", 1, false));
		// Built before beginCasting, so an event that fires early in the cast finds a heal config
		// rather than null. The scaled amount is fixed for the whole cast.
		handle = ActionConfig.trueHeal(getScaledA()).setType(getDamageType());
		beginCasting();
		return true;
	}
	
	final void triggerEffect() {
		Array<Entity> targets = TargetFinder.findAllies(caster);
		DamageUtil.healAll(caster, targets, handle, this);
		// The ally array comes from a pool and is returned once the heal is applied.
		Pools2.freeUnitArray(targets);
	}

	@Override
	public void onEnd() {
		super.onEnd();
		caster.getShape().animationState.removeListener(listener);
		// The null check keeps the config from being freed twice if onEnd runs again or activate
		// never ran.
		if (handle != null) {
			ActionConfig.freeChain(handle);
			handle = null;
		}
	}

}
