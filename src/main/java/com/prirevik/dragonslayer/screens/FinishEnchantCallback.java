/*
 * Runs 0.5 s after a successful enchant. It clears the material selection first so the rebuilt
 * panel sees none, then shows the same slot with an empty bar and reloads the points panel and the
 * hero carousel.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** A callback for finishing an enchantment and updating UI */
class FinishEnchantCallback implements TweenCallback {
    final EnchantResultCallback parent;

    FinishEnchantCallback(EnchantResultCallback parent) {
        this.parent = parent;
    }
    @Override public void onEvent(int type, BaseTween<?> source) {
        this.parent.panel.screen.clearSelection();
        this.parent.panel.show(this.parent.panel.item, this.parent.panel.slot, 0.0f);
        this.parent.panel.screen.pointsPanel.rebuild();
        this.parent.panel.screen.heroCarousel.reload();
    }
}
