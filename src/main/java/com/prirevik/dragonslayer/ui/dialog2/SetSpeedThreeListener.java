package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Tween callback that raises the window's lerp speed to 3.
 */
class SetSpeedThreeListener implements a.a.m {
    final HeroSummaryWindow window;

    SetSpeedThreeListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void a(int arg0, a.a.a_2<?> arg1) {
        window.lerpSpeed = 3.0f;
    }
}
