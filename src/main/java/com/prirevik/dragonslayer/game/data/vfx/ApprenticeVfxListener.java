/*
 * Turns the apprentice's Spine animation events into combat effects. Spine calls event each time
 * an animation on the unit's skeleton reaches a keyed event; the event name picks a bone and one
 * or two CombatEffects, and each is posted to EventBus through EventFactory. The unit and skeleton
 * are fixed at construction and shared by every call, the listener keeps no other state, and the
 * other AnimationStateAdapter callbacks keep their inherited behaviour.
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

final class ApprenticeVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    ApprenticeVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        // Facing is read on every event, so a unit that turns between events gets its current
        // side; only Side.LEFT sets the flag, and any other side leaves it false.
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
        // Event names are compared ignoring case, so "VFX_Attack" also matches; a name that
        // matches no branch posts nothing.
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            spineBone = this.skeleton.findBone("shooting_point");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroApprentice_StuffGlow, fx_FlipHorizontal, 200L));
            }
            // The attack posts two effects on the same bone, glow first and sparkle second; both
            // lookups use the same name, so a skeleton without shooting_point gets neither.
            final Bone spineBone2 = this.skeleton.findBone("shooting_point");
            if (spineBone2 != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone2, CombatEffect.HeroApprentice_StuffSparkle, fx_FlipHorizontal, 200L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
            spineBone = this.skeleton.findBone("shoot_ground");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroApprentice_GroundHitImpact, fx_FlipHorizontal, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            spineBone = this.skeleton.findBone("shooting_point");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroApprentice_StuffGlowBlue, fx_FlipHorizontal, 300L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            spineBone = this.skeleton.findBone("shooting_point");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroApprentice_StuffStun, fx_FlipHorizontal, 500L));
            }
        }
    }
}
