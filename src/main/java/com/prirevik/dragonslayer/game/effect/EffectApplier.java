package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Utility for applying StatusEffects to targets.
 */
public class EffectApplier {
	/**
	 * Randomly apply an effect based on a specific ability's skill type proc rate and the target unit.
	 */
	public static StatusEffect tryApply(Entity source, Entity target, StatusEffect2 type, int intensity, long startTime, long duration, SkillBase ability) {
		// Uses the default factory for the type; see the overload below for the roll and null
		// cases.
		return tryApply(source, target, type, intensity, startTime, duration, ability, EffectFactory.forType(type));
	}
	
	/**
	 * Randomly apply an effect based on a specific ability's skill type proc rate and the target unit.
	 */
	public static StatusEffect tryApply(Entity source, Entity target, StatusEffect2 type, int intensity, long startTime, long duration, SkillBase ability, EffectFactory2 factory) {
		// Only units have a proc chance, so any other target never gets the effect and null is
		// returned.
		if (!(target instanceof UnitActor)) {
			return null;
		}
		UnitActor unit = (UnitActor)target;
		float procChance = SkillStats.getDamageMultiplier(ability.getSkillType(), ability.getLevel(), unit);
		// A roll in [0, 1) below the chance applies the effect, so a chance of 0 never applies and
		// 1 or more always does.
		if (target.getContext().getRandom().nextFloat() < procChance) {
			return apply(source, target, type, intensity, startTime, duration, ability, factory);
		}
		return null;
	}
	
	public static StatusEffect apply(Entity source, Entity target, StatusEffect2 type, int intensity, long startTime, long duration, SkillBase ability) {
		return apply(source, target, type, intensity, startTime, duration, ability, EffectFactory.forType(type));
	}
	
	/**
	 * Returns the new or merged effect, or null when the stun is blocked. An existing effect of
	 * the same type and ability is merged instead of stacking a second copy.
	 */
	public static StatusEffect apply(Entity source, Entity target, StatusEffect2 type, int intensity, long startTime, long duration, SkillBase ability, EffectFactory2 factory) {
		// A target holding both the revive and untargetable effects cannot be stunned by either
		// stun type.
		if ((type == StatusEffect2.STUN || type == StatusEffect2.UNSTABLE_UNDERSTUDY_STUN) &&
				target.hasEffect(StatusEffect2.ZOMBIE_SQUIRE_REVIVE) &&
				target.hasEffect(StatusEffect2.UNTARGETABLE)) {
			return null;
		}
		
		StatusEffect effect = null;
		
		// If several effects match, the last one in the list is the one merged into.
		for (StatusEffect curEffect : target.getEffects()) {
			if (curEffect.getType() == type && curEffect.getAbility() == ability) {
				effect = curEffect;
			}
		}
		
		if (effect == null) {
			// New effects always start with an amount of 1.
			effect = factory.create(source, target, type, 1, intensity, startTime, duration, ability);
			target.addEffect(effect);
		}
		else {	
			// Special case for Dracul DOT. If we're reapplying the same effect from the same source, replace
			// the effect that's already in-place with one that also lasts for its remaining time
			if (effect.getSource().equals(source) && type == StatusEffect2.DRACUL_DOT) {
				long effectRemainingTime = effect.getRemainingTime();
				target.removeEffect(effect);
				effect = factory.create(source, target, type, 1, intensity, startTime, duration + effectRemainingTime, ability);
				target.addEffect(effect);
			}
			// Potency never drops on reapply; the stronger of the old and new value is kept.
			effect.setPotency(Math.max(intensity, effect.getPotency()));
			// A refreshable type restarts at startTime with the longer of the two durations.
			// Otherwise the durations add up.
			if (type.isRefreshable()) {
				effect.setTiming(startTime, Math.max(effect.getDuration(), duration));
			}
			else {
				effect.setTiming(startTime, effect.getDuration() + duration);
			}
		}

		
		return effect;
	}
	
	public static boolean isTutorialBuff(StatusEffect effect) {
        switch(effect.getType()) {
        case TUTORIAL_BUFF:
            return true;
        default:
            return false;
        }
    }
}
