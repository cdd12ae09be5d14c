/*
 * Listens to the caster's Spine animation on behalf of a SkillBehavior. On each trigger_effect
 * event it either moves the caster to its target or queues the delayed hits. In both cases it
 * posts an ANIMATION_EVENT and counts the trigger.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class SkillTriggerListener extends AnimationState.AnimationStateAdapter {
    final SkillBehavior skill;

    SkillTriggerListener(SkillBehavior skill) {
        super();
        this.skill = skill;
    }

    // The first trigger moves the caster to the target when allowed; every other one queues the hits.
    @Override
    public void event(TrackEntry trackEntry, Event event0) {
        if(event0.getData().getName().equals("trigger_effect")) {
            // triggerCount is read before the increment below, so only the first trigger of a cast
            // with canTrigger true moves the caster. With canTrigger false, every trigger spawns
            // hits.
            if(this.skill.triggerCount != 0 || !this.skill.canTrigger) {
                this.skill.spawnHit();
                EventBus.post(EventFactory.createAbilityEvent(this.skill.caster, this.skill, AbilityEventType.ANIMATION_EVENT));
            } else {
                // Only the move path warns when the skill is not casting, and the move still
                // happens.
                if(!this.skill.isCasting()) {
                    SkillBase.LOG.warn(new StringBuilder().append("trigger_effect event listener for ").append(this.skill.skillType).append(" was invoked but the skill is not updating. Listener may have not been removed").toString());
                }
                this.skill.moveToTarget();
                EventBus.post(EventFactory.createAbilityEvent(this.skill.caster, this.skill, AbilityEventType.ANIMATION_EVENT));
            }
            this.skill.triggerCount = this.skill.triggerCount + 1;
        }
    }
}
