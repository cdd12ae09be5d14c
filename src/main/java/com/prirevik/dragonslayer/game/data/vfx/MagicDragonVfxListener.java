/*
 * Converts Spine keyframe events fired by one hero's animations into combat effects posted on
 * EventBus. Spine calls event for each keyframe event; the method reads the hero's current facing,
 * selects a branch by the event's name, finds the bone that branch anchors to, and posts one
 * effect built by EventFactory when that bone exists. Launch effects use the Launch or Ball_hand
 * bones, death effects use spine03 and walking uses hips. Any other event name posts nothing.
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

final class MagicDragonVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor hero;
    final Skeleton skeleton;

    MagicDragonVfxListener(UnitActor hero, Skeleton skeleton) {
        this.hero = hero;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Assigned in whichever branch matches; every branch null-checks the findBone result
        // before posting.
        Bone attachTo;
        boolean reverse = AiDispatcher.getFacing((Entity) this.hero) == Side.LEFT;
        String eventName = event.getData().getName();
        // Names are compared whole, ignoring case, not by prefix, so vfx_attack alone would match
        // no branch; only the listed names post effects.
        if (eventName.equalsIgnoreCase("vfx_attack_launching")) {
            attachTo = this.skeleton.findBone("Launch");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_AttackLaunching, reverse, 200L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            // Death has two events on the same spine03 bone, vfx_death and vfx_death_glow, each
            // posting its own effect when its keyframe fires.
            attachTo = this.skeleton.findBone("spine03");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_DeathGlowInside, reverse, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death_glow")) {
            attachTo = this.skeleton.findBone("spine03");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_DeathGlow, reverse, 300L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
            // Skill 1 is split into a hand effect on vfx_skill1 and a launch effect on
            // vfx_skill1_launching, both anchored on Ball_hand.
            attachTo = this.skeleton.findBone("Ball_hand");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_SKill1Hand, reverse, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_launching")) {
            attachTo = this.skeleton.findBone("Ball_hand");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_Skill1Launching, reverse, 2750L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2_launching")) {
            attachTo = this.skeleton.findBone("Launch");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_Skill2Launching, reverse, 200L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            // vfx_skill3 anchors its hand effect on Launch, the same bone the skill 3 launch
            // effect uses.
            attachTo = this.skeleton.findBone("Launch");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_SKill3Hand, reverse, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3_launching")) {
            attachTo = this.skeleton.findBone("Launch");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_Skill3Launching, reverse, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_walk")) {
            // The walk mist follows the hips bone and is posted each time the walk animation fires
            // vfx_walk.
            attachTo = this.skeleton.findBone("hips");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroMagicDragon_WalkMist, reverse, 500L));
            }
        }
    }
}
