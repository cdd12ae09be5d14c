package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Tween callback that raises the window's lerp speed to 2.
 */
class SetSpeedTwoListener implements a.a.m {
    final HeroSummaryWindow window;

    SetSpeedTwoListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void a(int arg0, a.a.a_2<?> arg1) {
        window.lerpSpeed = 2.0f;
    }
}
