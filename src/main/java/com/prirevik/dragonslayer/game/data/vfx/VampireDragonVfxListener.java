/*
 * Maps the vampire dragon's attack and three skill events to CombatEffects at skeleton bones and
 * posts them on EventBus. Each call reads the unit's facing into a flip flag, matches the event
 * name ignoring case, looks up one bone and posts one effect only if that bone exists. Other names
 * post nothing, and the unit and skeleton from the constructor are the only state.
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

final class VampireDragonVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    VampireDragonVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
       
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            // Bone names are matched exactly by findBone, unlike event names, so the skeleton must
            // contain a bone named exactly "jaw" for the attack effect to appear.
            spineBone = this.skeleton.findBone("jaw");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(unit, spineBone, CombatEffect.HeroVampireDragon_PurpleMouth, fx_FlipHorizontal, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
            // Skill1 is the only branch anchored at bone45, with 300 as its last argument.
            spineBone = this.skeleton.findBone("bone45");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroVampireDragon_PurpleMagicTwist, fx_FlipHorizontal, 300L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            // Skill2 and skill3 both anchor at bone39 with 500 as the last argument and differ
            // only in the effect, HandSplash versus HandSplash2.
            spineBone = this.skeleton.findBone("bone39");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroVampireDragon_HandSplash, fx_FlipHorizontal, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            spineBone = this.skeleton.findBone("bone39");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroVampireDragon_HandSplash2, fx_FlipHorizontal, 500L));
            }
        }
    }
}
