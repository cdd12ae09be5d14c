package com.prirevik.dragonslayer.enummap;

/**
 * Same as RunnableCallback: it runs the Runnable and ignores the arguments.
 */
final class RunnableCallbackTwo implements a.a.m {
    final Runnable runnable;

    RunnableCallbackTwo(Runnable runnable) {
        this.runnable = runnable;
    }

    public void a(int i, a.a.a_2<?> tweenSource) {
        this.runnable.run();
    }
}
