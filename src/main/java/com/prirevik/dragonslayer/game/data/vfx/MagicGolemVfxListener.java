/*
 * Spine animation listener that turns seven named keyframe events on one monster's skeleton into
 * combat-effect events on the EventBus. Each event reads the owner's facing, then compares the
 * name case-insensitively, in order, against the missile, death and victory names. A match finds
 * the bone tied to that name and posts an EventFactory event with the owner, bone, effect, facing
 * and a fixed long value. Unmatched names and bones the skeleton lacks post nothing.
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

final class MagicGolemVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    MagicGolemVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // The cast throws ClassCastException unless the owner is also an Entity; facing is read
        // afresh for every event.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        String eventName = event.getData().getName();

        // Specific handlers
        if (eventName.equalsIgnoreCase("vfx_attack_missile_lf")) {
            Bone bone = skeleton.findBone("crystal09-f");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_MissileExplosion, leftFacing, 100L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_attack_missile_rt")) {
            // crystal01-b anchors both this event and the neck event below, but each posts a
            // different effect.
            Bone bone = skeleton.findBone("crystal01-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_MissileExplosion_rt, leftFacing, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_attack_missle_neck")) {
            Bone bone = skeleton.findBone("crystal01-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_MissileExplosion, leftFacing, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            // vfx_death and vfx_death_hand are compared as whole names, so each fires only its own
            // branch and anchors on a different bone.
            Bone bone = skeleton.findBone("cog");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_Death, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_death_hand")) {
            Bone bone = skeleton.findBone("wrist-f");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_DeathH, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_victory1")) {
            // Both victory events post the same effect and value, differing only in the anchor
            // bone: torso here, hit_bone_location below.
            Bone bone = skeleton.findBone("torso");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_victory, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_victory2")) {
            Bone bone = skeleton.findBone("hit_bone_location");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterMagicGolem_victory, leftFacing, 200L));
            }

        }
    }

}
