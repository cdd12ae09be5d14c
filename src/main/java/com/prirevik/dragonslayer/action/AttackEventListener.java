/*
 * Spine animation listener bound to one AttackAction. It turns animation events into the flags the
 * action polls in update, and posts an ability event to the EventBus when the effect trigger is
 * reached.
 */
package com.prirevik.dragonslayer.action;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class AttackEventListener extends AnimationStateAdapter {
    final AttackAction owner;

    AttackEventListener(AttackAction owner) {
        this.owner = owner;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Any event whose name ends with trigger_effect arms the effect and posts an
        // ANIMATION_EVENT for the skill's caster; owner.stats must therefore be set.
        boolean eventStartsWithAttack = event.getData().getName().endsWith("trigger_effect");
        if (eventStartsWithAttack) {
            this.owner.triggerEffectReady = true;
            EventBus.post(EventFactory.createAbilityEvent(this.owner.stats.getCaster(), this.owner.stats, AbilityEventType.ANIMATION_EVENT ));

        }
    }

    @Override
    public void complete(TrackEntry trackEntry) {
        this.owner.animationComplete = true;
    }


}
