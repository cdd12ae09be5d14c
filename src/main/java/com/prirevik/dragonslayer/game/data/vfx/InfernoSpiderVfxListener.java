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

/**
 * Spine animation listener that turns two named keyframe events on one monster's skeleton into
 * combat-effect events on the EventBus. Each event reads the owner's current facing and compares
 * the name case-insensitively. A match looks up the bone tied to it and posts an EventFactory
 * event with the owner, bone, effect, facing and a fixed long value. Unmatched names and missing
 * bones post nothing.
 */
final class InfernoSpiderVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    InfernoSpiderVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        // Matching ignores case but compares whole names, so VFX_ATTACK hits the first branch
        // while vfx_attack_launching never falls into it.
        String eventName = event.getData().getName();

        // Specific handlers
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            // This branch forwards -1L, the launching branch 500L; both reach EventFactory
            // unchanged.
            Bone bone = skeleton.findBone("glow2");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterInfernoSpider_AttackFireStart, leftFacing, -1L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_attack_launching")) {
            Bone bone = skeleton.findBone("body01-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterInfernoSpider_AttackLaunching, leftFacing, 500L));
            }

        }
    }

}
