/*
 * Posts the physical imp's death effects onto the EventBus. On a case-insensitive match of
 * "vfx_death" or "vfx_death_meat", event looks up the "torso" bone and builds the effect with
 * EventFactory.create. It uses flipX to mirror the effect when the imp faces Side.LEFT, and any
 * other event name falls through with no effect.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

final class MonsterPhysImpVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor target;
    final Skeleton skeleton;

    MonsterPhysImpVfxListener(UnitActor a, Skeleton s) {
        this.target = a;
        this.skeleton = s;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        boolean flipX = AiDispatcher.getFacing((Entity) this.target) == Side.LEFT;
        String event_name = event.getData().getName();
        Object b;
        // The two names share a prefix, but equalsIgnoreCase needs the whole name to match, so
        // "vfx_death_meat" never takes this first branch.
        if (event_name.equalsIgnoreCase("vfx_death")) {
            b = this.skeleton.findBone("torso");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.MonsterPhyscImp_GraySmokeExplosion, flipX, 300));
            }
        } else if (event_name.equalsIgnoreCase("vfx_death_meat")) {
            b = this.skeleton.findBone("torso");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.MonsterPhysImp_MeatExplosion, flipX, 300));
            }
        }
    }
}
