/*
 * A tween callback that, when fired, reports a hit through the owning skill's handListener at the
 * current position of the owner's target, passing along the stored Spawn.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CompletionHandler implements TweenCallback {
    final Spawn world;
    final BustThroughGroundSkill owner;

    CompletionHandler(BustThroughGroundSkill skill, Spawn sp) {
        owner = skill;
        world = sp;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // owner.target is read when the tween fires, not when the handler is created.
        owner.handListener.onHit(world, owner.target, owner.target.getPosition());
    }
}
