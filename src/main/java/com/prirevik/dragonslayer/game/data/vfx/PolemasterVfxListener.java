/*
 * Maps the polemaster's Spine animation events to bone-anchored CombatEffects posted on EventBus.
 * For each keyed event the current facing sets the flip flag, the name, matched ignoring case,
 * selects one bone and one effect, and the effect is posted only when that bone exists in the
 * skeleton. Unmatched names and missing bones post nothing; the unit and skeleton given at
 * construction are the only state.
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

final class PolemasterVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    PolemasterVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    /**
     * Runs once per keyed event; the track entry is not read, so a given event name yields the
     * same effect on any track.
     */
    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
      
        if (eventName.equalsIgnoreCase("vfx_hit")) {
            spineBone = this.skeleton.findBone("hit_location_bone");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroPolemaster_SplashyGreen, fx_FlipHorizontal, 200L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_impacts")) {
            spineBone = this.skeleton.findBone("pole");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroPolemaster_SplashyGreenRing, fx_FlipHorizontal, 200L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2_ground")) {
            // Both ground events anchor at bone6 and post the same GroundHit effect; they differ
            // only in the last argument, -1 for skill2 and 100 for skill3, so changing one branch
            // leaves the other as it is.
            spineBone = this.skeleton.findBone("bone6");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroPolemaster_GroundHit, fx_FlipHorizontal, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3_ground")) {
            spineBone = this.skeleton.findBone("bone6");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroPolemaster_GroundHit, fx_FlipHorizontal, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3_hit")) {
            // The skill3 kick is its own event, apart from skill3's ground hit, so it is posted at
            // ankle-f whenever the animation keys it, whether or not bone6 exists.
            spineBone = this.skeleton.findBone("ankle-f");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroPolemaster_Kick, fx_FlipHorizontal, 100L));
            }
        }
    }
}
