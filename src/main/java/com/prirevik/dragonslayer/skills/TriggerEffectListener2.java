/*
 * Spine animation listener for AnimatedSkill3. Events whose name ends in "trigger_effect" update
 * the skeleton's world transform, run the skill's freezeAllies, raise triggerCount and post an
 * ANIMATION_EVENT ability event. Other events and animation completion do nothing.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class TriggerEffectListener2 extends AnimationStateAdapter {
    final AnimatedSkill3 skill;

    TriggerEffectListener2(AnimatedSkill3 skill) {
        this.skill = skill;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        if (event.getData().getName().endsWith("trigger_effect")) {
            // A trigger while the skill is not casting is only logged; the event is still handled.
            if (!this.skill.isCasting()) {
                SkillBase.LOG.warn("trigger_effect event listener for " + this.skill.skillType + " was invoked but the skill is not updating. Listener may have not been removed");
            }

            // Bone world transforms are updated before the skill acts, so any bone positions it
            // reads match the current pose.
            this.skill.caster.getShape().skeleton.updateWorldTransform();
            this.skill.freezeAllies();
            // Raised after freezeAllies, so during the action the count still covers only earlier
            // triggers.
            ++this.skill.triggerCount;
            EventBus.post(EventFactory.createAbilityEvent(this.skill.caster, this.skill, AbilityEventType.ANIMATION_EVENT));
        }

    }

    @Override
    public void complete(TrackEntry trackEntry) {}
}
