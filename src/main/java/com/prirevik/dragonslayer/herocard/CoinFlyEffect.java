/*
 * Tween callback that, when fired, adds one diamonds-to-gold row to the gold dialog and tweens it
 * into place.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class CoinFlyEffect implements TweenCallback {

    final BuyGoldDialog dialog;
    /**
     * Captured per purchase, so each delayed callback shows its own cost, gold amount and lucky
     * text.
     */
    final int diamondCost;
    final int goldAmount;
    final String label;

    CoinFlyEffect(BuyGoldDialog buyGoldDialog, int diamonds, int gold, String str) {
        this.dialog = buyGoldDialog;
        this.diamondCost = diamonds;
        this.goldAmount = gold;
        this.label = str;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        StatUpgradeRow resourceFlyLabel = new StatUpgradeRow(this.dialog.assets, CurrencyType.DIAMONDS, this.diamondCost, CurrencyType.GOLD, this.goldAmount, this.label);
        this.dialog.addRow(resourceFlyLabel);
        resourceFlyLabel.setTransform(true);
        // The row starts with alpha 0 and scale 0. Its transform origin is a quarter of the
        // preferred width in from the left and halfway up.
        resourceFlyLabel.getColor().a = 0.0f;
        resourceFlyLabel.setScale(0.0f);
        resourceFlyLabel.setOrigin(resourceFlyLabel.getPrefWidth() * 0.25f, resourceFlyLabel.getPrefHeight() / 2.0f);
        // Tween type 3 runs to 1.0 over 0.2 s while type 2 runs to 1.2. A type 2 tween delayed by
        // 0.2 s then returns it to 1.0.
        Tween.to(resourceFlyLabel, 3, 0.2f).target(1.0f).start(AppHolder.app.getTweenManager());
        Tween.to(resourceFlyLabel, 2, 0.2f).target(1.2f).start(AppHolder.app.getTweenManager());
        ((Tween) Tween.to(resourceFlyLabel, 2, 0.2f).target(1.0f).delay(0.2f)).start(AppHolder.app.getTweenManager());
    }
}
