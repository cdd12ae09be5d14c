/*
 * Spine animation listener that reacts only to events named "trigger_effect". For those, it runs
 * the skill's triggerEffect and posts an ANIMATION_EVENT ability event; all other events are
 * ignored.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class TriggerEventListener extends AnimationState.AnimationStateAdapter {

    final TriggerAnimSkill skill;

    TriggerEventListener(TriggerAnimSkill skill) {
        this.skill = skill;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        if (event.getData().getName().equals("trigger_effect")) {
            // A warning is logged when the skill is not casting, but the effect and ability event
            // still go ahead.
            if (!this.skill.isCasting()) {
                SkillBase.LOG.warn("trigger_effect event listener for " + this.skill.skillType + " was invoked but the skill is not updating. Listener may have not been removed");
            }
            this.skill.triggerEffect();
            EventBus.post(EventFactory.createAbilityEvent(this.skill.caster, this.skill, AbilityEventType.ANIMATION_EVENT));
        }
    }
}
