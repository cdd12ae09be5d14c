package com.prirevik.dragonslayer.enummap;

/**
 * Tween callback that runs the stored Runnable on every fire. The arguments are ignored.
 */
final class RunnableCallback implements a.a.m {
    final Runnable runnable;

    RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    public void a(int i, a.a.a_2<?> tweenSource) {
        this.runnable.run();
    }
}
