/*
 * Converts Spine keyframe events from one hero's skeleton animations into combat effects posted on
 * EventBus. Spine invokes event for each keyframe event; the method reads the hero's facing, picks
 * a branch by event name, resolves the bone that branch anchors to, and posts one or two effects
 * built by EventFactory. Mouth effects use shoot_mouth, death uses head02 and the rib effect uses
 * rib_cage. A bone the skeleton lacks makes that single effect silently skipped, and an unlisted
 * event name posts nothing.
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

final class DragonVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor hero;
    final Skeleton skeleton;

    DragonVfxListener(UnitActor hero, Skeleton skeleton) {
        this.hero = hero;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Shared by every branch; each branch assigns it from findBone and null-checks it before
        // use.
        Bone attachTo;

        boolean reverse = AiDispatcher.getFacing((Entity) this.hero) == Side.LEFT;
        String eventName = event.getData().getName();
        // Each branch handles one event name matched ignoring case; at most one branch runs per
        // event because the tests form an else-if chain.
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_AttackMouthSmoke, reverse, 200L));
            }
            // Re-finding shoot_mouth returns the same bone, so the smoke and fire effects are both
            // posted, smoke first, or neither is.
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_AttackMouthFire, reverse, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            attachTo = this.skeleton.findBone("head02");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_DeathSmoke, reverse, 1000L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_Skill1MouthSmoke, reverse, 200L));
            }
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_Skill1MouthFire, reverse, 250L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_ribfire")) {
            // vfx_skill1_ribfire is a separate event from vfx_skill1, so the rib effect appears at
            // wherever its own keyframe sits in the animation rather than together with the mouth
            // effects.
            attachTo = this.skeleton.findBone("rib_cage");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_Skill1RibFire, reverse, 2000L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_Skill2MouthSmoke, reverse, 200L));
            }
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_Skill2MouthFire, reverse, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            // Skill 3 posts only a smoke effect, with no fire counterpart.
            attachTo = this.skeleton.findBone("shoot_mouth");
            if (attachTo != null) {
                EventBus.post(EventFactory.create(this.hero, attachTo, CombatEffect.HeroBoneDragon_Skill3MouthSmoke, reverse, 100L));
            }
        }
    }
}
