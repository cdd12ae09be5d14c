/*
 * Spine animation listener that turns two named keyframe events on one monster's skeleton into
 * combat-effect events on the EventBus. Each event reads the owner's facing and compares the name
 * case-insensitively. A match looks up the bone tied to it and posts an EventFactory event with
 * the owner, bone, effect, facing and a fixed long value. Unmatched names and missing bones post
 * nothing.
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

final class TrollBlobVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    TrollBlobVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // The cast throws ClassCastException unless the owner is also an Entity.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        String eventName = event.getData().getName();

        // Specific handlers
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            Bone bone = skeleton.findBone("bone36");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterTrollBlob_AttackSplash, leftFacing, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_walk")) {
            // Spine fires keyframe events on every loop, so a looping walk animation posts one
            // slime effect each time it passes this event.
            Bone bone = skeleton.findBone("bone44");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterTrollBlob_WalkSlime, leftFacing, 500L));
            }
        }
    }

}
