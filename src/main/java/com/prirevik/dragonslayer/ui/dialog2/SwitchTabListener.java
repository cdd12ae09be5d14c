package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.campaign.PromotionResult;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that shows the promotion result and switches back to the gear tab.
 */
class SwitchTabListener implements TweenCallback {
    final HeroSummaryWindow window;
    final PromotionResult target;

    SwitchTabListener(HeroSummaryWindow window, PromotionResult target) {
        this.window = window;
        this.target = target;
    }

    @Override
    public void onEvent(int arg0, BaseTween<?> arg1) {
        window.confirmPromote(target);
    }
}
