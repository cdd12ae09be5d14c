/*
 * When fired with event code 256 and no other code, copies the controller's current x and y into
 * its saved position, writing into that vector rather than replacing it.
 */
package com.prirevik.dragonslayer.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PositionSyncCallback implements TweenCallback {
    final AbilityController controller;

    PositionSyncCallback(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int anm, BaseTween<?> source) {
        if(anm == 256) {
            this.controller.savedPosition.set(this.controller.getCurrentPosition().x,
                    this.controller.getCurrentPosition().y);
        }
    }
}
