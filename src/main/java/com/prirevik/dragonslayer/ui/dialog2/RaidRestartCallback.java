/*
 * Tween callback that redraws the owner's full result list without sound, scheduled as the last
 * step of the multi-sweep reveal.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import java.util.List;

class RaidRestartCallback implements TweenCallback {

    final RaidResultDialog owner;
    final List items;

    RaidRestartCallback(RaidResultDialog owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // playSound is false because each reveal has already played its sound.
        owner.showResults(items, false);
    }

}
