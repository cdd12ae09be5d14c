package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.campaign.PromotionResult;

/**
 * Tween callback that ends the promotion playback for the captured result.
 */
class SwitchTabListener implements a.a.m {
    final HeroSummaryWindow window;
    final PromotionResult target;

    SwitchTabListener(HeroSummaryWindow window, PromotionResult target) {
        this.window = window;
        this.target = target;
    }

    @Override
    public void a(int arg0, a.a.a_2<?> arg1) {
        window.finishPromote(target);
    }
}
