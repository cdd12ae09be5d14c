package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.EffectFactory;

/**
 * Skill template driven by spine animation events.
 */
public abstract class AnimatedSkill extends SkillBase {
    /** The number of times a trigger_effect event has been fired in this state */
    protected int triggerCount = 0;

    /** The listener that will be used to process spine events */
    protected AnimationStateAdapter eventListener;

    /**
     * Called for every spine event received while the listener is registered.
     */
    protected void onEvent(Event event) {
        // Do nothing by default
    }

    /**
     * The listener is created once per skill, so the same instance is added in activate and
     * removed in resetState.
     */
    @Override
    protected void onInit() {
        eventListener = new TriggerListener(this);
    }

    @Override
    protected boolean activate() {
        // Without a target the skill does not start: no listener is added and no animation is
        // queued.
        if (target == null) {
            return false;
        }

        // This is reset on every activation so subclasses can tell the first trigger_effect of
        // this cast (count 0) from later ones.
        triggerCount = 0;

        // The listener is registered before the animations are queued so their events reach it;
        // resetState removes it again.
        caster.getShape().animationState.addListener(eventListener);

        // Queue the animations of the sequence
        for (String animation : getAnimationSequence()) {
            // Each animation plays once, in the order getAnimationSequence returns them.
            addTask(EffectFactory.createLoopingLabeledEffect(caster, animation, 1, false));
        }

        beginCasting();

        return true;
    }

    /**
     * Names of the animations played in order when the skill activates.
     */
    protected abstract Array<String> getAnimationSequence();

    /**
     * This method will be invoked each time a spine event whose name ends
     * with trigger_effect is raised.
     */
    protected abstract void handleEvent(Event event);

    @Override
    protected void resetState() {
        super.resetState();
        // The listener is removed after the base reset. A listener left registered keeps calling
        // handleEvent outside casting, which TriggerListener logs as a warning.
        caster.getShape().animationState.removeListener(eventListener);
    }

}
