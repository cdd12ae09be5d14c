/*
 * Converts the ninja dwarf's Spine animation events into combat effects. event compares the event
 * name, ignoring case, against eight names in an if-else chain. The first match picks a bone by
 * name and a CombatEffect, and the effect built by EventFactory.create is sent with EventBus.post.
 * Attack effects anchor at "spine02-b" or "sword01-b" and follow the actor's facing, while the two
 * victory effects anchor at "thumb02-b".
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

final class NinjaDwarfVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor target;
    final Skeleton skeleton;

    NinjaDwarfVfxListener(UnitActor a, Skeleton s) {
        this.target = a;
        this.skeleton = s;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // flipX is true only when AiDispatcher reports Side.LEFT. It is computed before matching,
        // even for the victory events, which do not use it.
        boolean flipX = AiDispatcher.getFacing((Entity) this.target) == Side.LEFT;
        String event_name = event.getData().getName();
        Object b;
        if (event_name.equalsIgnoreCase("vfx_skill1")) {
            b = this.skeleton.findBone("spine02-b");
            // If the skeleton lacks the named bone, findBone returns null and that branch posts
            // nothing.
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_Swoosh, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill1_motion_swirl")) {
            b = this.skeleton.findBone("sword01-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_WhirlingRing, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill1_swoosh")) {
            b = this.skeleton.findBone("spine02-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_Swoosh2, flipX, 300));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill2")) {
            b = this.skeleton.findBone("spine02-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_Swoosh3, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill2_motion_swirl")) {
            // This branch and "vfx_skill1_motion_swirl" post the same WhirlingRing effect on the
            // same bone with the same argument, so both skills show the same ring.
            b = this.skeleton.findBone("sword01-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_WhirlingRing, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill2_swoosh")) {
            b = this.skeleton.findBone("spine02-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_Swoosh4, flipX, 300));
            }
        } else if (event_name.equalsIgnoreCase("vfx_victory")) {
            b = this.skeleton.findBone("thumb02-b");
            if (b != null) {
                // Both victory branches pass false instead of flipX, so their effects are never
                // mirrored, whichever side the dwarf faces. They also pass 860L as the last
                // argument.
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_Victory, false, 860L));
            }
        } else if (event_name.equalsIgnoreCase("vfx_victory_drink")) {
            b = this.skeleton.findBone("thumb02-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroNinjaDwarf_Victory_drink, false, 860L));
            }
        }
    }
}
