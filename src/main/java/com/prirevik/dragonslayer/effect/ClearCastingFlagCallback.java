/*
 * A tween callback that hides the given controller by setting its visible flag to false, whatever
 * event code fires it.
 */
package com.prirevik.dragonslayer.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClearCastingFlagCallback implements TweenCallback {
    final AbilityController controller;

    ClearCastingFlagCallback(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int anm, BaseTween<?> source) {
        this.controller.visible = false;
    }
}
