package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.TypedEntity;

/**
 * Tweens the organ skeleton to zero over 0.4 seconds on the tween manager of the handler's
 * controller.
 */
class ZombieOrganTickCallback implements a.a.m {
    final ZombieOrganHitHandler hitHandler;
    final TypedEntity organ;

    ZombieOrganTickCallback(ZombieOrganHitHandler hitHandler, TypedEntity organ) {
        this.hitHandler = hitHandler;
        this.organ = organ;
    }

    @Override
    public void a(int tick, a.a.a_2<?> source) {
        a.a.i.a(this.organ.getShape().skeleton, 2, 0.4F)
                .d(0.0F)
                .a(this.hitHandler.controller.manager.getTweenManager());
    }
}
