/*
 * Tween callback that has the battle screen refresh its battle state each time the tween fires it.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ScreenRefreshListener2 implements TweenCallback {

    final BattleScreen screen;

    ScreenRefreshListener2(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int event, BaseTween<?> source) {
        screen.refreshBattleState();
    }
}
