/*
 * Spine animation listener for one monster's skeleton: a keyframe event named vfx_attack (any
 * case) looks up the stick bone and, if it exists, posts a combat-effect event with the owner,
 * bone, effect, current facing and a fixed long value on the EventBus. Every other event posts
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

final class SpriteHealVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    SpriteHealVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Facing is computed for every event, matched or not; the cast throws ClassCastException
        // unless the owner is also an Entity.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;

        String eventName = event.getData().getName();
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            Bone bone = skeleton.findBone("stick");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.MonsterSpriteHeal_EnergyStick, leftFacing, 100L));
            }
        }
    }
}
