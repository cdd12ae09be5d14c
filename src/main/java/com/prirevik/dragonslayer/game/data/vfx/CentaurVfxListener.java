/*
 * Turns named Spine animation events on the centaur hero's skeleton into combat effects posted on
 * the EventBus. Spine's AnimationState calls event when an animation reaches a keyed event. The
 * method matches the event name without regard to case and looks up the bone the effect attaches
 * to. It then posts an effect built by EventFactory.create from the actor, that bone, a
 * CombatEffect, a flip flag and a numeric argument. Events with any other name do nothing.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

final class CentaurVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor target;
    final Skeleton skeleton;

    CentaurVfxListener(UnitActor a, Skeleton s) {
        this.target = a;
        this.skeleton = s;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // flipX is true only when AiDispatcher reports Side.LEFT. It is read again on every event,
        // so a change of facing between two events is picked up.
        boolean flipX = AiDispatcher.getFacing((Entity) this.target) == Side.LEFT;
        String event_name = event.getData().getName();
        Object b;
        if (event_name.equalsIgnoreCase("vfx_skill1")) {
            b = this.skeleton.findBone("bow01");
            // findBone returns null when the skeleton has no bone of that name, so a missing bone
            // skips the effect instead of throwing.
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroCentaur_ArrowRelease, flipX, 100));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill2_charge")) {
            b = this.skeleton.findBone("wrist-f");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroCentaur_ArrowChargeGlow, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill3_charge")) {
            b = this.skeleton.findBone("wrist-f");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroCentaur_ArrowCharge, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_victory")) {
            b = this.skeleton.findBone("horn");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroCentaur_VictoryHorn, flipX, 100));
            }
        }
    }
}
