/*
 * Supplies fonts, threshold shaders, number and percent formatting, and the tween manager;
 * StyledLabel calls getShader when its font style changes and getConfig to run number tweens.
 */
package com.prirevik.common.text;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.ThresholdShader;

public interface FontProvider {
  public BitmapFont loadFont(String font, int flags);
  public ThresholdShader getShader(FontStyle fontStyle);
  public String formatNumber(float numberValue);
  public String formatPercent(float numberValue);

  public TweenManager getConfig();
}
