/*
 * Tween callback that turns transform off on the owner's currentRow when it fires, so that row is
 * then drawn without scale or rotation.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideTransformListener implements TweenCallback {
    final NarratorView owner;

    HideTransformListener(NarratorView owner) {
        this.owner = owner;
    }

    public void onEvent(int type, BaseTween<?> source) {
        this.owner.currentRow.setTransform(false);
    }
}
