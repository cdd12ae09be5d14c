/*
 * Maps Spine keyframe events from a hero's animations to combat effects anchored on sword and hand
 * bones. For each event Spine delivers, event reads the hero's current facing, matches the event
 * name case-insensitively and, for each named bone that exists on the skeleton, posts an effect
 * built by EventFactory to EventBus. Names not listed produce no effect.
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

final class DragonLadyVfxListener extends AnimationState.AnimationStateAdapter {

    final UnitActor hero;
    final Skeleton skeleton;

    DragonLadyVfxListener(UnitActor hero, Skeleton skeleton) {
        this.hero = hero;
        this.skeleton = skeleton;
    }


    @Override
    public void event(TrackEntry trackEntry, Event event) {

        final boolean reverse = AiDispatcher.getFacing((Entity) hero) == Side.LEFT;
        
        final String eventName = event.getData().getName();
        
        // The charge event posts two effects on different bones; a missing sword01 does not stop
        // the sword02 effect from being posted.
        if (eventName.equalsIgnoreCase("vfx_skill1_charge")) {
            Bone attachTo = skeleton.findBone("sword01");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroDragonLady_energycharge, reverse, 500l));
            }
            
            attachTo = skeleton.findBone("sword02");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroDragonLady_energy_beam3, reverse, 300l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_skill2_slap")) {
            Bone attachTo = skeleton.findBone("hand-f");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroDragonLady_slap, reverse, 100l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_skill3_slap")) {
            // Posts exactly what vfx_skill2_slap posts, so both skills show the same slap effect
            // on the same hand bone.
            Bone attachTo = skeleton.findBone("hand-f");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroDragonLady_slap, reverse, 100l));
            }
        }
    }
}
