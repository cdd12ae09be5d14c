/*
 * Spine listener that AnimatedSkill registers on activation. Every event goes to the skill's
 * onEvent. Events whose name ends with trigger_effect also go to handleEvent, then increment
 * triggerCount and post an ANIMATION_EVENT ability event. A warning is logged if such an event
 * arrives while the skill is not casting, but the event is still handled.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class TriggerListener extends AnimationStateAdapter {
    final AnimatedSkill skill;

    TriggerListener(AnimatedSkill skill) {
        this.skill = skill;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        skill.onEvent(event);
        if (event.getData().getName().endsWith("trigger_effect")) {
            if (!skill.isCasting()) {
                SkillBase.LOG.warn("trigger_effect event listener for " + skill.skillType + " was "
                        + "invoked but the skill is not updating. "
                        + "Listener may have not been removed");
            }
            skill.handleEvent(event);
            // Incremented after handleEvent, so the handler for the first trigger sees 0.
            skill.triggerCount++;
            EventBus.post(EventFactory.createAbilityEvent(skill.caster, skill, AbilityEventType.ANIMATION_EVENT));
        }
    }
}
