/*
 * Draws a scene2d label through a threshold shader chosen by font style, and shows integers as
 * plain or percent text, either at once or through a tween. The provider supplies the shader, the
 * formatting and the tween manager. setFontStyle replaces the shader and clears shaderOverridden,
 * and setStyle reapplies the style's font style only while that flag is false. Each number setter
 * first compares against targetValue, so repeating the same value does nothing. Without animation,
 * numberValue and the text change at once; with animation, a tween on this label is started
 * instead.
 */
package com.prirevik.common.text.label;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.FontProvider;

public class StyledLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {

    /**
     * One scratch color shared by all instances, overwritten on every draw call.
     */
    private static final Color tempColor = new Color();

    protected ThresholdShader shader;
    protected boolean shaderOverridden;
    protected float smoothing = 2.0f;

    private FontProvider provider;
    /**
     * Both values start at 0, so setNumber(0) on a new label leaves the constructor text
     * untouched.
     */
    private int numberValue, targetValue;
    private boolean highlighted = false;

    public StyledLabel(CharSequence text, SmoothLabelStyle style, FontProvider provider) {
        super(text, style);
        this.provider = provider;
        // provider must be assigned before this call, because setFontStyle asks it for the shader.
        setFontStyle(style.fontStyle);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void setAlignment(int alignment, int lineAlign) {
        // Without a vertical alignment, align to the top.
        if ((alignment & (Align.top | Align.bottom)) == 0) alignment |= Align.top;
        super.setAlignment(alignment, lineAlign);
    }

    @Override
    public float getPrefHeight() {
        return super.getPrefHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Lays out the text so the font cache is current before it is tinted and positioned.
        validate();
        LabelStyle style = getStyle();
        BitmapFontCache cache = getBitmapFontCache();
        Color color = tempColor.set(getColor());
        color.mul(1, 1, 1, parentAlpha);
        if (style.background != null) {
            batch.setColor(color.r, color.g, color.b, color.a);
            style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        // The cast is evaluated only when highlighted is true, and a set highlightColor replaces
        // fontColor instead of multiplying with it.
        if (this.highlighted && ((SmoothLabelStyle)style).highlightColor != null) {
            color.mul(((SmoothLabelStyle)style).highlightColor);
        } else if (style.fontColor != null) {
            color.mul(style.fontColor);
            color.mul(1, 1, 1, parentAlpha);
        }
        cache.tint(color);
        cache.setPosition(getX(), getY());
        // The previous shader is restored after drawing.
        ShaderProgram currentBatchShader = batch.getShader();
        batch.setShader(shader);
        // Example: smoothing 2 and font scale 1 give 0.25 / 2 = 0.125, which ThresholdShader
        // halves around 0.5 into bounds 0.4375 and 0.5625. A larger font scale narrows the band.
        shader.setThreshold(0.25f / (smoothing * cache.getFont().getScaleX()));
        cache.draw(batch);
        // Flushing draws the queued glyphs with the threshold shader before the previous shader is
        // restored.
        batch.flush();
        batch.setShader(currentBatchShader);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.shader = provider.getShader(fontStyle);
        this.shaderOverridden = false;
    }

    public void setStyle(SmoothLabelStyle style) {
        super.setStyle(style);
        if (this.shaderOverridden) return;
        setFontStyle(style.fontStyle);
    }

    public void setNumber(int number) {
        // Shows the number at once, with no tween.
        this.setNumberWithAnimation(number, false, 0);
    }

    public void setNumberWithAnimation(int newNumber, boolean animateNumber, float delay) {
        if (this.targetValue != newNumber) {
            this.targetValue = newNumber;
            if (animateNumber) {
                // Any tween already running on this label is stopped first, so two tweens do not
                // drive the number together. Tween.to takes a duration as its third argument, so
                // delay is used as the duration. The text is not updated here.
                this.provider.getConfig().killTarget(StyledLabel.this);
                Tween.to(StyledLabel.this, 1, delay).ease(Linear.INOUT).target(newNumber).start(provider.getConfig());
            } else {
                this.numberValue = newNumber;
                setText(provider.formatNumber(newNumber));
            }
        }
    }

    public void setNumberBlankZero(int newNumber, boolean animateNumber, float delay) {
        // Passing forceFormat false makes zero show as empty text.
        setFormattedNumber(newNumber, animateNumber, delay, false);
    }

    public void setFormattedNumber(int newNumber, boolean animateNumber, float delay, boolean forceFormat) {
        if (this.targetValue != newNumber) {
            this.targetValue = newNumber;
            if (animateNumber) {
                // Unlike setNumberWithAnimation, this does not kill tweens already running on the
                // label before starting a type 2 tween.
                Tween.to(StyledLabel.this, 2, delay).ease(Linear.INOUT).target(newNumber).start(provider.getConfig());
            } else {
                this.numberValue = newNumber;
                // Positive and negative values are formatted as percent. Zero shows "" unless
                // forceFormat is true, yet numberValue still becomes 0.
                if (newNumber > 0) {
                    setText(provider.formatPercent(newNumber));
                } else if (newNumber == 0) {
                    if (forceFormat) {
                        setText(provider.formatPercent(newNumber));
                    } else {
                        setText("");
                    }
                } else {
                    setText(provider.formatPercent(newNumber));
                }
            }
        }
    }

    /**
     * The number last shown without animation.
     */
    public int getNumber() {
        return this.numberValue;
    }

    /**
     * Shows a number an animation has reached, as a number or a percent, leaving the target
     * value alone.
     */
    public void showNumber(int number, boolean percent) {
        // targetValue is left alone, so a later setter call still compares against the value the
        // animation is heading for.
        this.numberValue = number;
        setText(percent ? provider.formatPercent(number) : provider.formatNumber(number));
    }

    public int getTargetValue() {
        return targetValue;
    }

    public BitmapFont getFont() {
        // Reads the font from the cache, so the result follows whatever style is currently set.
        return getBitmapFontCache().getFont();
    }

}
