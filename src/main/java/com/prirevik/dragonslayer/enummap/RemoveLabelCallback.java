/*
 * A tween callback that detaches its Label from its parent when fired, whatever the event type or
 * source tween.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class RemoveLabelCallback implements TweenCallback {
    final Label label;

    RemoveLabelCallback(Label label) {
        this.label = label;
    }

    public void onEvent(int i, BaseTween<?> tweenSource) {
        this.label.remove();
    }
}
