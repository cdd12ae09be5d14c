/*
 * Spine animation listener that turns named keyframe events on one hero's skeleton into
 * combat-effect events on the EventBus. On each event it reads the owner's current facing and
 * matches the event name case-insensitively against three names. A match looks up the bone tied to
 * that name and posts an EventFactory event with the owner, bone, effect, facing and a fixed long
 * value. Unknown names and missing bones post nothing.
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

final class BardbarianVfxListener extends AnimationStateAdapter {
    final UnitActor owner;
    final Skeleton skeleton;

    BardbarianVfxListener(UnitActor owner, Skeleton skeleton) {
        this.owner = owner;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Facing is read per event, so a unit that turns mid-animation gets its current direction;
        // the cast throws ClassCastException unless the owner is also an Entity.
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        String eventName = event.getData().getName();

        // Specific handlers
        if (eventName.equalsIgnoreCase("vfx_skill1")) {
            // findBone returns null when the skeleton has no bone by that name, and the check
            // below turns that into a silent skip.
            Bone bone = skeleton.findBone("cog");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBardbarian_BuffBardbarian, leftFacing, 200L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            Bone bone = skeleton.findBone("guitar1");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBardbarian_AWave, leftFacing, 500L));
            }

        } else if (eventName.equalsIgnoreCase("vfx_victory")) {
            Bone bone = skeleton.findBone("bubble_location_bone");
            if (bone != null) {
                EventBus.post(EventFactory.create(owner, bone, CombatEffect.HeroBardbarian_Victory, leftFacing, -1L));
            }
        }
    }

}
