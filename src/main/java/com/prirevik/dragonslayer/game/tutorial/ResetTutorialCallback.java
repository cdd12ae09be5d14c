package com.prirevik.dragonslayer.game.tutorial;

import a.a.a_2;
import a.a.m;

/**
 * Callback that fades the current screen of the given IntroTutorial2 back in when fired.
 */
class ResetTutorialCallback implements m {
    final IntroTutorial2 tutorial;

    ResetTutorialCallback(IntroTutorial2 tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void a(int eventType, a_2<?> source) {
        tutorial.fadeInCurrentScreen();
    }
}
