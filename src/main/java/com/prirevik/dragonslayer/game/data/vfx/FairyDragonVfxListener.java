/*
 * Turns Spine keyframe events from one hero's animations into combat effects posted on EventBus.
 * On every event, the hero's facing is read, the event name is matched case-insensitively, and for
 * each bone found on the skeleton an effect built by EventFactory is posted with that facing. Most
 * events anchor to shooting_point; the attack charge instead uses two tail bones. Events with
 * other names, and bones the skeleton does not have, produce nothing.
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

final class FairyDragonVfxListener extends AnimationState.AnimationStateAdapter {

    final UnitActor hero;
    final Skeleton skeleton;

    FairyDragonVfxListener(UnitActor hero, Skeleton skeleton) {
        this.hero = hero;
        this.skeleton = skeleton;
    }


    @Override
    public void event(TrackEntry trackEntry, Event event) {

        // Read per event rather than cached, so effects follow the facing at the moment each
        // keyframe fires.
        final boolean reverse = AiDispatcher.getFacing((Entity) hero) == Side.LEFT;
                
        final String eventName = event.getData().getName();
        
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            // shooting_point anchors every event here except the charge, which uses the tail
            // bones.
            Bone attachTo = skeleton.findBone("shooting_point");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_BlueBallPuff, reverse, 500l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_attack_charge")) {
            // The charge posts the same effect twice, on tail06 with 500 and on tail08 with 200 as
            // the last argument; each is skipped on its own if its bone is absent.
            Bone attachTo = skeleton.findBone("tail06");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_BlueBallCharge, reverse, 500l));
            }
            
            attachTo = skeleton.findBone("tail08");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_BlueBallCharge, reverse, 200l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_skill1_fire")) {
            // Only vfx_skill1_fire is handled for skill 1; a plain vfx_skill1 event matches no
            // branch and posts nothing.
            Bone attachTo = skeleton.findBone("shooting_point");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_LightBeamFlashOnly, reverse, -1l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            Bone attachTo = skeleton.findBone("shooting_point");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_Ripple, reverse, 200l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            Bone attachTo = skeleton.findBone("shooting_point");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_RedBallPuff, reverse, 100l));
            }
            
        } else if (eventName.equalsIgnoreCase("vfx_victory")) {
            Bone attachTo = skeleton.findBone("shooting_point");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(hero, attachTo, CombatEffect.HeroFairyDragon_ThreeBeam, reverse, 300l));
            }
            
        }
    }
}
