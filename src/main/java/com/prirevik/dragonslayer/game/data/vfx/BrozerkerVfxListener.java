/*
 * Spine animation listener that maps four named keyframe events on one hero's skeleton to
 * combat-effect events posted on the EventBus. Each event reads the owner's facing at that moment,
 * then compares the name case-insensitively. A match finds the bone tied to that name and posts an
 * EventFactory event with the owner, bone, effect, facing and a fixed long value. Names outside
 * the four, or a bone the skeleton lacks, post nothing.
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

final class BrozerkerVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    BrozerkerVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // The cast requires the owner to also be an Entity, otherwise a ClassCastException is
        // thrown before any name is checked.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        String eventName = event.getData().getName();

        // Specific handlers
        if (eventName.equalsIgnoreCase("vfx_skill1_magic")) {
            Bone bone = skeleton.findBone("leg04-f");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBrozerker_Magicshield, leftFacing, 500L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_skill2_magic")) {
            // vfx_skill2_magic and vfx_skill3_magic post identical events from mace_center, so the
            // two differ only in when the animation fires them.
            Bone bone = skeleton.findBone("mace_center");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBrozerker_MagicMace, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_skill3_magic")) {
            Bone bone = skeleton.findBone("mace_center");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBrozerker_MagicMace, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_victory")) {
            Bone bone = skeleton.findBone("hair01");
            if (bone != null) {
                // This branch passes -1L where the others pass a positive value; it is forwarded
                // unchanged to EventFactory.
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBrozerker_Stars, leftFacing, -1L));
            }
        }
    }
}
