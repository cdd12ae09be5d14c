/*
 * Tween callback that, whatever event its tween reports, asks the owning IntroTutorial2 to fade
 * the current screen back in.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ResetTutorialCallback implements TweenCallback {
    final IntroTutorial2 tutorial;

    ResetTutorialCallback(IntroTutorial2 tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        tutorial.fadeInCurrentScreen();
    }
}
