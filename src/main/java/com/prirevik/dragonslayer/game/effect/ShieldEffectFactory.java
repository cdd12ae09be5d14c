/*
 * Builds both shield types: BROZERKER_HEALING_SHIELD yields a HealingShieldEffect and any other
 * type an ExplodingShieldEffect, which relies on EffectFactory routing only the two shield types
 * here.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;

final class ShieldEffectFactory implements EffectFactory2
{

    @Override
    public StatusEffect create(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long delay, long duration, SkillBase ability)
    {
        return type == StatusEffect2.BROZERKER_HEALING_SHIELD 
            ? new HealingShieldEffect(source, target, type, intensity, potency, delay, duration, ability) 
            : new ExplodingShieldEffect(source, target, type, intensity, potency, delay, duration, ability);
    }

}
