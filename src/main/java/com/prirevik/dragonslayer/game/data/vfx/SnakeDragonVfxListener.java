/*
 * Posts a wet spatter effect at the snake dragon's "jaw1" bone when its Spine animation fires
 * "vfx_minionattack_wetspatter", matched without regard to case. Every other event is ignored. The
 * listener holds a TypedEntity, which AiDispatcher.getFacing takes directly to set flipX for
 * Side.LEFT.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

final class SnakeDragonVfxListener extends AnimationState.AnimationStateAdapter {
    final TypedEntity target;
    final Skeleton skeleton;

    SnakeDragonVfxListener(TypedEntity a, Skeleton s) {
        this.target = a;
        this.skeleton = s;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        boolean flipX;
        flipX = AiDispatcher.getFacing(this.target) == Side.LEFT;
        String event_name = event.getData().getName();
        Object b;
        if (event_name.equalsIgnoreCase("vfx_minionattack_wetspatter")) {
            // If the skeleton has no "jaw1" bone, findBone returns null and nothing is posted.
            b = this.skeleton.findBone("jaw1");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroSnakeDragon_spatter_top, flipX, 200));
            }
        }
    }
}
