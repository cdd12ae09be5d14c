/*
 * Tween callback that closes a battle: when it fires, it reports victory only if allies remain and
 * no enemies are left, and reports defeat in every other case, including when both sides are
 * empty.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BarracksUpdateListener implements TweenCallback {

    final BattleScreen screen;

    BarracksUpdateListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int event, BaseTween<?> source) {
        boolean victory = screen.model.getAllies().size != 0 && screen.model.getEnemies().size == 0;
        screen.showResult(victory, false);
    }
}
