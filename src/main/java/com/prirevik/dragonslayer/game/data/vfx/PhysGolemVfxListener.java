/*
 * Spine animation listener that turns seven named keyframe events on one monster's skeleton into
 * combat-effect events on the EventBus. Each event reads the owner's facing, then compares the
 * name case-insensitively against missile, death and victory names. A match finds the bone tied to
 * that name and posts an EventFactory event with the owner, bone, effect, facing and a fixed long
 * value. Unmatched names and missing bones post nothing.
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

final class PhysGolemVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    PhysGolemVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Facing is read per event; the cast throws ClassCastException unless the owner is also an
        // Entity.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;

        String eventName = event.getData().getName();

        // handle special cases

        if (eventName.equalsIgnoreCase("vfx_attack_missile_lf")) {
            // The lf and neck events post the same effect from different bones, crystal08-f and
            // crystal07-f, while rt uses its own effect.
            Bone bone = skeleton.findBone("crystal08-f");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_MissileExplosion, leftFacing, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_attack_missile_neck")) {
            Bone bone = skeleton.findBone("crystal07-f");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_MissileExplosion, leftFacing, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_attack_missile_rt")) {
            Bone bone = skeleton.findBone("crystal01-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_MissileExplosion_rt, leftFacing, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            Bone bone = skeleton.findBone("cog");
            if (bone != null) {
                // The body death effect passes 500L and the hand effect 200L; both values reach
                // EventFactory unchanged.
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_Death, leftFacing, 500L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_death_hand")) {
            Bone bone = skeleton.findBone("wrist-f");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_DeathH, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_victory1")) {
            // Both victory events post the same effect and value, anchored at hit_location_bone
            // here and at torso below.
            Bone bone = skeleton.findBone("hit_location_bone");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_victory, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_victory2")) {
            Bone bone = skeleton.findBone("torso");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterPhysGolem_victory, leftFacing, 200L));
            }
        }
    }
}
