/*
 * Maps the red shaman's Spine animation events to CombatEffects anchored at skeleton bones and
 * posts them on EventBus. Each call reads the unit's facing into a flip flag, matches the event
 * name ignoring case against seven names, looks up that branch's bone and posts one effect if the
 * bone exists. Names that match nothing and bones that are missing post nothing, and the
 * constructor's unit and skeleton are the only state shared across calls.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

final class RedShamanVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    RedShamanVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
        
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            spineBone = this.skeleton.findBone("mid02-b");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_SummonBall, fx_FlipHorizontal, 200L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            // The death smoke is centred on spine01 and posted with -1 as its last argument; every
            // other effect in this listener uses a positive value.
            spineBone = this.skeleton.findBone("spine01");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_DeathSmoke, fx_FlipHorizontal, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_ball")) {
            // Skill1 and skill3 post the same ball and ring pair: each *_ball event posts
            // SummonBallMulti at lower_arm-b with 600 and each *_ring event posts SummonRing at
            // bone19 with 500. The branches are separate copies, so editing one skill's effect
            // leaves the other unchanged.
            spineBone = this.skeleton.findBone("lower_arm-b");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_SummonBallMulti, fx_FlipHorizontal, 600L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_ring")) {
            spineBone = this.skeleton.findBone("bone19");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_SummonRing, fx_FlipHorizontal, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3_ball")) {
            spineBone = this.skeleton.findBone("lower_arm-b");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_SummonBallMulti, fx_FlipHorizontal, 600L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3_ring")) {
            spineBone = this.skeleton.findBone("bone19");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_SummonRing, fx_FlipHorizontal, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3_shimmer")) {
            // Skill3 has a third event for the shimmer buff at hit_location_bone; its last
            // argument, 1000, is the largest in this listener.
            spineBone = this.skeleton.findBone("hit_location_bone");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroRedShaman_ShimmerBuff, fx_FlipHorizontal, 1000L));
            }
        }
    }
}
