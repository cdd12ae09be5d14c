/*
 * Shows a level-up floating text above the level label at most once every 500 milliseconds, and
 * plays the portrait effect at most once every 2 seconds. Both timestamps live on the window, so
 * every instance tied to that window shares the same throttle.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.herocard.CompletionCallback;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.concurrent.TimeUnit;

class ThrottledEffectCallback implements CompletionCallback {
    final HeroSummaryWindow window;

    ThrottledEffectCallback(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onComplete() {
        // Make sure we have enough time between effects
        if (System.currentTimeMillis() - window.lastTime > 500) {
            UiUtils.showFloatingText(TextKeys.levelUp, window.levelLabel.localToStageCoordinates(new Vector2(window.levelLabel.getWidth() / 2, window.levelLabel.getHeight())));
            window.lastTime = System.currentTimeMillis();
            // The portrait check only runs when the text is shown, so a completion inside the 500
            // ms gap never plays the effect.
            if (System.currentTimeMillis() - window.lastUpdateTime > TimeUnit.SECONDS.toMillis(2)) {
                window.heroPortrait.playEffect();
                window.lastUpdateTime = System.currentTimeMillis();
            }
        }
    }
}
