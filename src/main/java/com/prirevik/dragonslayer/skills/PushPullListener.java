/*
 * Listens to the caster's Spine animation for the trigger_effect event. On that event it runs the
 * PushPullSkill's knockback and damage, then posts an ANIMATION_EVENT ability event. All other
 * events are ignored.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class PushPullListener extends AnimationState.AnimationStateAdapter {
    final PushPullSkill skill;

    PushPullListener(PushPullSkill skill) {
        super();
        this.skill = skill;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event0) {
        if(event0.getData().getName().equals("trigger_effect")) {
            // When the skill is not casting, only a warning is logged, and the push, damage and
            // event still run.
            if(!this.skill.isCasting()) {
                SkillBase.LOG.warn(new StringBuilder().append("trigger_effect event listener for ").append(this.skill.skillType).append(" was invoked but the skill is not updating. Listener may have not been removed").toString());
            }
            // The push runs before the pull, so enemies are moved first and then hit. Each step
            // does its own area search.
            this.skill.pushEnemies();
            this.skill.pullEnemies();
            EventBus.post(EventFactory.createAbilityEvent(this.skill.caster, this.skill, AbilityEventType.ANIMATION_EVENT));
        }
    }
}
