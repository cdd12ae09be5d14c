/*
 * Posts a dust effect at the head02 bone when the hero's Spine animation fires its vfx_death
 * keyframe event. Spine calls event for every keyframe event, but the name is matched
 * case-insensitively against this one name only, so all other events are ignored.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

final class CatapultKnightVfxListener extends AnimationState.AnimationStateAdapter {

    final UnitActor hero;
    final Skeleton skeleton;

    CatapultKnightVfxListener(UnitActor hero, Skeleton skeleton) {
        this.hero = hero;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {

        // Facing is sampled when the event fires, so the dust is flipped only if the hero faces
        // Side.LEFT at that moment.
        final boolean reverse = AiDispatcher.getFacing((Entity) hero) == Side.LEFT;
        final String eventName = event.getData().getName();
        
        if (eventName.equalsIgnoreCase("vfx_death")) {
            Bone attachTo = skeleton.findBone("head02");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroCatapultKnight_DeathDust, reverse, -1l));
            }
        }
    }
}
