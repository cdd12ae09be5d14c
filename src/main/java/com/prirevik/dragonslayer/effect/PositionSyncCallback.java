package com.prirevik.dragonslayer.effect;

/**
 * Copies the controller's current position into savedPosition, only when the callback code is 256.
 * All other codes are ignored.
 */
class PositionSyncCallback implements a.a.m {
    final AbilityController controller;

    PositionSyncCallback(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void a(int anm, a.a.a_2<?> source) {
        if(anm == 256) {
            this.controller.savedPosition.set(this.controller.getCurrentPosition().x,
                    this.controller.getCurrentPosition().y);
        }
    }
}
