/*
 * Spine listener that ChargeSkill registers while it channels. On an event named exactly
 * trigger_effect it fires the charge projectile, then posts an ANIMATION_EVENT ability event for
 * the caster. Completed track entries are ignored.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class ChargeAnimationListener extends AnimationStateAdapter {
    final ChargeSkill skill;

    ChargeAnimationListener(ChargeSkill skill) {
        this.skill = skill;
    }

    @Override
    public void complete(TrackEntry trackEntry) {
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Exact name match, unlike TriggerListener, which accepts any name ending in
        // trigger_effect.
        if (event.getData().getName().equals("trigger_effect")) {
            skill.fireProjectile();
            EventBus.post(EventFactory.createAbilityEvent(skill.caster, skill, AbilityEventType.ANIMATION_EVENT));
        }
    }
}
