/*
 * Shows one stat-increase text at a fixed stage position when its delayed tween fires.
 * EnchantResultCallback creates one per stat so the lines appear in sequence. x and y are stored
 * at creation, so later layout changes do not move the text.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.enummap.UiUtils;

/** A TweenCallback for displaying floating text */
class FloatingTextAction implements TweenCallback {
    final EnchantResultCallback parent;
    final String text;
    final float x;
    final float y;

    FloatingTextAction(EnchantResultCallback parent, String text, float x, float y) {
        this.parent = parent;
        this.text = text;
        this.x = x;
        this.y = y;
    }
    @Override public void onEvent(int type, BaseTween<?> source) {
        UiUtils.showFloatingText(this.text, new Vector2(this.x, this.y));
    }
}
