/*
 * Factory that EffectFactory picks for the BLIND type; it passes every argument unchanged to a new
 * BlindEffect.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;

final class BlindEffectFactory implements EffectFactory2
{

    @Override
    public StatusEffect create(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long delay, long duration, SkillBase ability)
    {
        return 
            new BlindEffect(source, target, type, intensity, potency, delay, duration, ability);
    }

}
