/*
 * Turns Spine animation keyframe events on one hero's skeleton into posted combat effects. Spine
 * calls event for each keyframe event the hero's animation state fires; the listener matches the
 * event name case-insensitively against a fixed set, looks up the named bone on the skeleton it
 * was built with, and posts an effect made by EventFactory to EventBus for each bone it finds. The
 * hero's facing is read on every call, so effects follow the direction the hero faces when each
 * keyframe fires. Names not listed post nothing.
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

final class BruteDragonVfxListener extends AnimationState.AnimationStateAdapter {

    final UnitActor hero;
    final Skeleton skeleton;

    BruteDragonVfxListener(UnitActor hero, Skeleton skeleton) {
        this.hero = hero;
        this.skeleton = skeleton;
    }


    @Override
    public void event(TrackEntry trackEntry, Event event) {

        // True only when the facing is Side.LEFT; any other side posts the effects unflipped.
        final boolean reverse = AiDispatcher.getFacing((Entity) hero) == Side.LEFT;

        final String eventName = event.getData().getName();
        
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            // findBone yields null when the skeleton has no bone of that name, and then the effect
            // is skipped without any error.
            Bone attachTo = skeleton.findBone("jaw06");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroBruteDragon_BiteSplash, reverse, -1l));
            }
            
            // Looking up jaw06 again finds the same bone, so the splash and the fireworks are
            // either both posted, splash first, or both skipped.
            attachTo = skeleton.findBone("jaw06");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroBruteDragon_BiteFireWorks, reverse, -1l));
            }

        } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
            Bone attachTo = skeleton.findBone("jaw");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroBruteDragon_SmokeMouth, reverse, 100l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            Bone attachTo = skeleton.findBone("jaw");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroBruteDragon_SmokeMouthGreen, reverse, 100l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_victory")) {
            Bone attachTo = skeleton.findBone("jaw");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroBruteDragon_BurstFlame, reverse, 400l));
            }
            
            attachTo = skeleton.findBone("jaw");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroBruteDragon_BurstSmoke, reverse, 600l));
            }
            
        }
    }
}
