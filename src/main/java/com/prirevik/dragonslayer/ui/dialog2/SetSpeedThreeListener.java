/*
 * Tween callback that sets the summary window's lerpSpeed to 3 when it fires; the tween it is
 * attached to decides when.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SetSpeedThreeListener implements TweenCallback {
    final HeroSummaryWindow window;

    SetSpeedThreeListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onEvent(int arg0, BaseTween<?> arg1) {
        window.lerpSpeed = 3.0f;
    }
}
