/*
 * Posts a walk dust CombatEffect at the tail06 bone each time the Medusa skeleton's animation
 * fires a "vfx_walk" event (matched ignoring case), with a flip flag that is true when the unit
 * faces Side.LEFT; any other event name is ignored.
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

final class MedusaVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    MedusaVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
        
        // If the skeleton has no tail06 bone, findBone returns null and the event is dropped
        // without error. The effect is posted with -1 as its last argument.
        if (eventName.equalsIgnoreCase("vfx_walk")) {
            spineBone = this.skeleton.findBone("tail06");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroMedusa_WalkDust, fx_FlipHorizontal, -1L));
            }
        }
    }
}
