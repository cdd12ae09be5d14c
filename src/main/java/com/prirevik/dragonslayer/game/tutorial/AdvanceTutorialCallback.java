/*
 * Tween callback that, on any event its tween reports, has the owning IntroTutorial2 set the given
 * counter to 29 through updateProgress; eventType and source are ignored.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;

class AdvanceTutorialCallback implements TweenCallback {
    final IntroTutorial2 owner;
    final DataStore player;
    final Counter progress;

    AdvanceTutorialCallback(IntroTutorial2 owner, DataStore player, Counter progress) {
        this.owner = owner;
        this.player = player;
        this.progress = progress;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        owner.updateProgress(player, progress, 29);
    }
}
