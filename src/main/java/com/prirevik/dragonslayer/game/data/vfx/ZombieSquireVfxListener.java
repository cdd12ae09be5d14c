/*
 * Maps the zombie squire's death and walk animation events to CombatEffects at skeleton bones and
 * posts them on EventBus. Each call reads the unit's facing into a flip flag and matches the event
 * name ignoring case; each effect is posted only when its bone is found. Other event names post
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

final class ZombieSquireVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    ZombieSquireVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
        
        if (eventName.equalsIgnoreCase("vfx_death")) {
            // The death shimmer is anchored at the root bone with 500 as its last argument.
            spineBone = this.skeleton.findBone("root");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroZombieSquire_Shimmer, fx_FlipHorizontal, 500L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_walk")) {
            // A walk event posts the same Dust effect twice, at feet-f and then at toe-b. The
            // lookups are independent, so if one bone is missing the other foot still gets its
            // dust.
            spineBone = this.skeleton.findBone("feet-f");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroZombieSquire_Dust, fx_FlipHorizontal, 200L));
            }
            final Bone spineBone2 = this.skeleton.findBone("toe-b");
            if (spineBone2 != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone2, CombatEffect.HeroZombieSquire_Dust, fx_FlipHorizontal, 200L));
            }
        }
    }
}
