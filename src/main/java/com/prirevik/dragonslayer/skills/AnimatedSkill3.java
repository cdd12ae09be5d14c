/*
 * Base for skills that play one looping labeled animation and act on its trigger events. onInit
 * creates the listener, and subclasses that override it must call super.onInit after their own
 * setup. activate clears triggerCount, registers the listener on the caster's animation state,
 * queues the animation and starts casting. resetState removes the listener, so events from later
 * animations no longer reach the skill. Subclasses give the animation name and freezeAllies, the
 * action run on each trigger.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.prirevik.dragonslayer.action.EffectFactory;

public abstract class AnimatedSkill3 extends SkillBase {
    protected AnimationStateAdapter listener;
    protected int triggerCount = 0;

    @Override
    protected void onInit() {
        this.listener = new TriggerEffectListener2(this);
    }

    @Override
    protected boolean activate() {
        this.triggerCount = 0;
        this.caster.getShape().animationState.addListener(this.listener);
        this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getAnimationName(), 1, false));
        this.beginCasting();
        return true;
    }

    @Override
    protected void resetState() {
        super.resetState();
        this.caster.getShape().animationState.removeListener(this.listener);
    }

    protected abstract String getAnimationName();

    protected abstract void freezeAllies();
}
