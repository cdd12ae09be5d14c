/*
 * Adapts a Runnable to the tween engine: every callback event runs it, whatever the event type or
 * tween.
 */
package com.prirevik.dragonslayer.enummap;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class RunnableCallback implements TweenCallback {
    final Runnable runnable;

    RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    public void onEvent(int i, BaseTween<?> tweenSource) {
        this.runnable.run();
    }
}
