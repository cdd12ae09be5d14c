/*
 * Receives the hero unlock result. It first reports the confirm button as pressed to the tutorial
 * UI events, even on failure. Then, if a ChestListener was supplied, it passes on the success
 * flag, the result and the hero card.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;

class SummonConfirmCallback implements CommandCallback {
    final SummonConfirmListener listener;
    final Actor actor;

    SummonConfirmCallback(SummonConfirmListener listener, Actor actor) {
        this.listener = listener;
        this.actor = actor;
    }

    @Override
    public void onResult(boolean success, Object result) {
        UiEvent.fireButtonPressed(actor);
        if (listener.callback != null) {
            listener.callback.onRewardReady(success, result, listener.heroIcon);
        }
    }
}
