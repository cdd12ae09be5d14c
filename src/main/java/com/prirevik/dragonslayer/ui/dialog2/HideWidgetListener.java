/*
 * Tween callback that makes the owner's nextRow invisible when it fires, so scene2d neither draws
 * that row nor routes touches to it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideWidgetListener implements TweenCallback {
    final NarratorView owner;

    HideWidgetListener(NarratorView owner) {
        this.owner = owner;
    }

    public void onEvent(int type, BaseTween<?> source) {
        this.owner.nextRow.setVisible(false);
    }
}
