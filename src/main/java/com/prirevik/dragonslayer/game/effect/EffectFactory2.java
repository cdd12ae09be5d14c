/*
 * Creates a StatusEffect from source, target, type, amount, potency, timing and ability;
 * EffectApplier.apply always passes amount 1.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;

public interface EffectFactory2 {
	StatusEffect create(Entity source, Entity target, StatusEffect2 type, int amount, int potency, long start, long duration, SkillBase ability);
}
