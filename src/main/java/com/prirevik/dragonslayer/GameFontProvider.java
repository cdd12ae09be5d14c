/*
 * Supplies text rendering services from the shared app instance: the shader for a font style, font
 * loading through the asset manager, number formatting and the tween manager.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.prirevik.common.text.FontProvider;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.ThresholdShader;
import com.prirevik.dragonslayer.enummap.UiUtils;
import aurelienribon.tweenengine.TweenManager;

public class GameFontProvider implements FontProvider {

    @Override
    public ThresholdShader getShader(FontStyle style) {
        // SHADOW gets the drop-shadow shader, and every other style falls to the default branch
        // and gets the distance-field shader.
        switch (style) {
            default:
                return AppHolder.app.getDistanceFieldShader();
            case SHADOW:
                return AppHolder.app.getDropShadowShader();
        }
    }

    @Override
    public BitmapFont loadFont(String filename, int size) {
        return AppHolder.app.getAssetManager().loadFont(filename, size);
    }

    @Override
    public String formatNumber(float value) {
        return UiUtils.formatAmount(value);
    }

    @Override
    public String formatPercent(float value) {
        // Uses the same formatter as plain numbers, so the value is formatted exactly like
        // formatNumber would format it.
        return UiUtils.formatAmount(value);
    }

    @Override
    public TweenManager getConfig() {
        return AppHolder.app.getTweenManager();
    }

}
