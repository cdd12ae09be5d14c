/*
 * Spine animation listener that turns four named keyframe events on one hero's skeleton into
 * combat-effect events on the EventBus. Each event reads the owner's facing, then matches the name
 * case-insensitively. A match finds the bone or bones tied to that name and posts one EventFactory
 * event per bone found, carrying the owner, bone, effect, facing and a fixed long value. Unmatched
 * names and absent bones post nothing.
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

final class ElectroYetiVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    ElectroYetiVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Facing is taken at the moment of each event; the cast throws ClassCastException unless
        // the owner is also an Entity.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        String eventName = event.getData().getName();

        // Specific handlers
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            // vfx_attack forwards -1L where the other branches pass positive values.
            Bone bone = skeleton.findBone("torso");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroElectroYeti_lightning_ground_burst, leftFacing, -1L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            Bone bone = skeleton.findBone("spine01");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroElectroYeti_lightning_leg, leftFacing, 500L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_skill2_horn")) {
            // The two horn bones are looked up independently, so this event posts zero, one or two
            // effects: with only horn_l present, only the second post runs.
            Bone bone = skeleton.findBone("horn_r");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroElectroYeti_lightning_energyhorn, leftFacing, 600L));
            }
            bone = skeleton.findBone("horn_l");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroElectroYeti_lightning_energyhorn, leftFacing, 600L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_victory")) {
            Bone bone = skeleton.findBone("index03-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroElectroYeti_lightning_finger, leftFacing, 100L));
            }
        }
    }
}
