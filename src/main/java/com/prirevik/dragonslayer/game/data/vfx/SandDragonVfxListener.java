/*
 * Posts two dust effects at the sand dragon's root bone when its animation fires "vfx_death"
 * (matched ignoring case), with a flip flag that is true when the unit faces Side.LEFT. Every
 * other event name is ignored, and the unit and skeleton from the constructor are the only state.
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

final class SandDragonVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    SandDragonVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();

        if (eventName.equalsIgnoreCase("vfx_death")) {
            spineBone = this.skeleton.findBone("root");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSandDragon_dustdeath, fx_FlipHorizontal, 500L));
            }
            // The back-layer effect is posted after the front one, from a second lookup of the
            // same root bone. Both lookups use the same name, so either both effects are posted or
            // neither is, each with 500 as its last argument.
            final Bone spineBone2 = this.skeleton.findBone("root");
            if (spineBone2 != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone2, CombatEffect.HeroSandDragon_dustdeath_bk, fx_FlipHorizontal, 500L));
            }
        }
    }
}
