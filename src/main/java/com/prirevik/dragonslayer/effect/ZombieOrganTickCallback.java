/*
 * When fired, starts a 0.4 s tween of type 2 on the organ's skeleton toward 0, on the tween
 * manager reached through the hit handler's controller. The organ must already have a shape at
 * that point, and the event code is ignored.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.TypedEntity;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class ZombieOrganTickCallback implements TweenCallback {
    final ZombieOrganHitHandler hitHandler;
    final TypedEntity organ;

    ZombieOrganTickCallback(ZombieOrganHitHandler hitHandler, TypedEntity organ) {
        this.hitHandler = hitHandler;
        this.organ = organ;
    }

    @Override
    public void onEvent(int tick, BaseTween<?> source) {
        Tween.to(this.organ.getShape().skeleton, 2, 0.4F)
                .target(0.0F)
                .start(this.hitHandler.controller.manager.getTweenManager());
    }
}
