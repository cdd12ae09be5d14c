/*
 * Maps the snake dragon's attack, death and walk-dust animation events to CombatEffects at
 * skeleton bones and posts them on EventBus. Each call reads the unit's facing into a flip flag,
 * matches the event name ignoring case, looks up one bone and posts one effect only if the bone
 * exists. Any other name posts nothing.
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

final class SnakeDragonVfxListener2 extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    SnakeDragonVfxListener2(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();

        if (eventName.equalsIgnoreCase("vfx_attack")) {
            // The attack's concentric ring is anchored at jaw1 with 100 as its last argument;
            // findBone matches bone names exactly, unlike the case-insensitive event names.
            spineBone = this.skeleton.findBone("jaw1");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSnakeDragon_concentric_ring_mouth, fx_FlipHorizontal, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            // Death and walk dust share the mud-f bone, so a skeleton without it silences both.
            // They differ in effect and last argument, 300 for death and 200 for walking.
            spineBone = this.skeleton.findBone("mud-f");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSnakeDragon_death_dust, fx_FlipHorizontal, 300L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_walk_dust")) {
            spineBone = this.skeleton.findBone("mud-f");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSnakeDragon_walk_dust, fx_FlipHorizontal, 200L));
            }
        }
    }
}
