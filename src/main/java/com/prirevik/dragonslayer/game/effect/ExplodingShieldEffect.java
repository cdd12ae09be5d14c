/*
 * A shield status that absorbs damage and, when triggered, damages the entities around its target.
 * Its capacity comes from the skill's scaled value at construction. absorb drains that capacity
 * and ends the effect by zeroing the duration once it is used up. onTrigger adds an area attack
 * after the base visual and impact events.
 */
package com.prirevik.dragonslayer.game.effect;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Brozerker's Magic Explode shield
 *  Shield absorbs damage up to the skill's scaled amount
 *  When triggered, hits units in range of the target
 */
public class ExplodingShieldEffect extends StatusEffect {

    private float absorbRemaining;
    private float absorbMax;

    public ExplodingShieldEffect(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long delay, long duration, SkillBase ability) {
        super(source, target, type, intensity, potency, delay, duration, ability);

        // absorbMax keeps the starting capacity, while only absorbRemaining drops as damage is
        // taken.
        absorbRemaining = ability.getScaledA();
        absorbMax = absorbRemaining;
    }

    @Override
    public void onTrigger(Entity target) {
        super.onTrigger(target);

        // The attack config, the area filter and the target array come from pools and are released
        // only after attackAll has used them.
        ActionConfig ac = ActionConfig.forTypeAlt(ability.getDamageType(), ability.getMovementSpeedModifier());
        // The area search is centred on the shielded target's position.
        TargetFilter params = TargetFilter.obtain(target.getPosition(), ability.getStatK());
        Array<Entity> targets = TargetFinder.findInArea(target, params);

        DamageUtil.attackAll(target, targets, null, ac, ability);

        Pools2.freeUnitArray(targets);		
        TargetFilter.release(params);
        ActionConfig.freeChain(ac);
    }

    /**
     * Absorbs as much of the amount as the shield can hold and returns the part that is left over.
     */
    public float absorb(float amount) {
        // Example: with 100 left, absorbing 150 returns 50 and empties the shield, while absorbing
        // 40 returns 0 and leaves 60. Zero or negative amounts return 0 and change nothing.
        float leftover = 0;
        if (amount <= 0) {
            return leftover;
        }
        if (absorbRemaining < amount) {
            leftover = amount - absorbRemaining;
            amount = absorbRemaining;
        } else {
            leftover = 0;
        }
        absorbRemaining -= amount;
        // A zero duration makes isActive false once the delay is over, which ends the shield.
        if (absorbRemaining <= 0) {
            duration = 0;
        }
        return leftover;
    }

    public float getAbsorbRemaining() {
        return absorbRemaining;
    }

    public float getAbsorbMax() {
        return absorbMax;
    }
}
