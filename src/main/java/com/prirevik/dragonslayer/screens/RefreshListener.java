/*
 * Tween callback that asks the battle screen to start its next wave each time the tween fires it.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RefreshListener implements TweenCallback {

    final BattleScreen screen;

    RefreshListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int event, BaseTween<?> source) {
        screen.startNextWave();
    }
}
