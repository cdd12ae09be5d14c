package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * A healing shield absorbs damage and heals the effect's source by the absorbed amount
 */
public class HealingShieldEffect extends StatusEffect {

    private float absorbRemaining;
    private float absorbMax;

    public HealingShieldEffect(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long delay, long duration, SkillBase ability) {
        super(source, target, type, intensity, potency, delay, duration, ability);

        absorbRemaining = ability.getScaledA();
        absorbMax = absorbRemaining;
    }

    /**
     * Absorbs as much of the amount as the shield can hold and returns the part that is left over.
     */
    public float absorb(float amount) {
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
        // While the source lives, each absorbed point heals the source rather than the target, and
        // a heal event is posted.
        if (source.getHp() > 0) {
            source.setHp(source.getHp() + amount);
            EventBus.post(EventFactory.createHealEvent(source, source, amount, ability));
        }
        // When capacity is used up, duration is zeroed so the shield expires.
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
