/*
 * Tween callback that moves a battle to the next wave. It hides the scene renderer, sets the turn
 * to the current score plus one, starts the wave numbered by the score and shows the renderer
 * again. Hiding and showing around the setup keeps the scene from being shown while the wave
 * changes.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class NextRoundListener implements TweenCallback {

    final BattleScreen screen;

    NextRoundListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int event, BaseTween<?> source) {
        screen.sceneRenderer.hide();
        screen.model.setTurn(screen.model.getScore() + 1);
        screen.startWave(screen.model.getScore());
        screen.sceneRenderer.show();
    }
}
