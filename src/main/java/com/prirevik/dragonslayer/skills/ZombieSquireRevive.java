/*
 * A one-time revive. Until it has been used, onInit marks the caster with ZOMBIE_SQUIRE_REVIVE.
 * The first activation strips harmful effects, makes the caster steadfast and untargetable, clears
 * its actions, and then queues a death animation, a 3000 delay, the skill4 animation and
 * ReviveCallback. The callback restores hp and removes the marker effects. Every later activation
 * returns false.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import aurelienribon.tweenengine.Tween;

public class ZombieSquireRevive extends SkillBase {
    /**
     * Set on the first activation. Once it is true, activate refuses and onInit no longer adds the
     * marker.
     */
    public boolean revived;

    public ZombieSquireRevive() {
        super();
        this.revived = false;
    }

    @Override
    protected boolean activate() {
        if (!this.revived) {
            this.revived = true;
            Array<StatusEffect> effects = this.caster.getEffects();
            // Walking from the end means each removal leaves the entries not yet visited at their
            // indexes.
            int index = effects.size - 1;
            while (index >= 0) {
                StatusEffect effect = (StatusEffect)effects.get(index);
                if (effect.isHarmful()) {
                    this.caster.removeEffect(effect);
                }

                --index;
            }

            // Both effects last Integer.MAX_VALUE. ReviveCallback is what removes them.
            EffectApplier.apply(this.caster, this.caster, StatusEffect2.STEADFAST, this.level, 0L, Integer.MAX_VALUE, this);
            EffectApplier.apply(this.caster, this.caster, StatusEffect2.UNTARGETABLE, this.level, 0L, Integer.MAX_VALUE, this);
            this.caster.removeAllActions(true);
            this.caster.processQueuedActions(true);
            // Tasks are added in play order: death animation, pause, skill4 animation, then the hp
            // restore.
            this.addTask(EffectFactory.createRepeatingEffect(this.caster, AnimationName.death, 1));
            this.addTask(EffectFactory.createDelayedEffect(this.caster, 3000L));
            this.addTask(EffectFactory.createRepeatingEffect(this.caster, AnimationName.skill4, 1));
            this.addTask(EffectFactory.createTargetedAttack(this.caster, Tween.call(new ReviveCallback(this))));
            return true;
        }

        return false;
    }

    @Override
    protected void onInit() {
        // Re-running init after the revive has been used adds no new marker.
        if (!this.revived) {
            EffectApplier.apply(this.caster, this.caster, StatusEffect2.ZOMBIE_SQUIRE_REVIVE, this.level, 0L, Integer.MAX_VALUE, this);
        }
    }
}
