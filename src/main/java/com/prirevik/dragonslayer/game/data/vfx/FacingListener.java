/*
 * Spine animation listener for one unit: on every keyframe event it reads the owner's facing (the
 * cast needs the owner to be an Entity) and the event's name, then returns without using either or
 * posting anything.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

final class FacingListener extends AnimationStateAdapter {
    final UnitActor owner;

    FacingListener(UnitActor owner) {
        this.owner = owner;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        boolean leftFacing = AiDispatcher.getFacing((Entity) owner) == Side.LEFT;
        event.getData().getName();
    }
}
