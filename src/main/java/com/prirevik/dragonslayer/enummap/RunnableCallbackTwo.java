/*
 * Adapts a Runnable to the tween engine, running it on each callback event regardless of event
 * type or source tween.
 */
package com.prirevik.dragonslayer.enummap;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class RunnableCallbackTwo implements TweenCallback {
    final Runnable runnable;

    RunnableCallbackTwo(Runnable runnable) {
        this.runnable = runnable;
    }

    public void onEvent(int i, BaseTween<?> tweenSource) {
        this.runnable.run();
    }
}
