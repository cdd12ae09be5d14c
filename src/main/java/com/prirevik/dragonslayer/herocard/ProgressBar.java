/*
 * Horizontal bar widget that draws a fill image over a background, with the fill fraction held in
 * value between 0 and 1. animateTo schedules a ProgressAction toward a target, and setAmount
 * clamps the value and invalidates. layout then sizes the fill from value, growing from the left
 * or, when reversed, from the right.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ProgressBar extends WidgetGroup implements AmountHolder {

    protected Image background;
    protected Image bar;
    /**
     * Upper limit in seconds for any animateTo run.
     */
    protected float maxDuration = 1.0f;
    protected float value = 1.0f;
    protected boolean reversed = false;

    public ProgressBar(AtlasSkin atlasSkin, String colorName) {
        this.background = new Image(atlasSkin.getDrawable("base/progress_bg_universal"));
        this.bar = new Image(atlasSkin.getDrawable("base/progress_bar_universal"));
        this.bar.setColor(Colors.get(colorName));
        this.addActor(this.background);
        this.addActor(this.bar);
    }

    @Override
    public float getAmount() {
        return this.value;
    }

    public void animateTo(float realValue) {
        // Cancels any running animation so only the new progress action drives the bar.
        clearActions();
        // Runs at five seconds per full range, capped. Going from 0.2 to 0.3 takes 0.5 s, while 0
        // to 1 would take 5 s and is cut to maxDuration.
        float progressDuration = Math.min(Math.abs(realValue - this.value) * 100.0f * 0.05f, this.maxDuration);
        ProgressAction progressAction = Actions.action(ProgressAction.class);
        progressAction.reset();
        progressAction.setEndValue(realValue);
        progressAction.setDuration(progressDuration);
        progressAction.setInterpolation(Interpolation.linear);
        addAction(progressAction);
    }

    @Override
    public void setAmount(float amount) {
        // Out-of-range amounts are clamped, so 1.3 becomes 1.0 and -0.2 becomes 0.
        this.value = MathUtils.clamp(amount, 0.0f, 1.0f);
        invalidate();
    }

    @Override
    public float getPrefHeight() {
        // Preferred size comes from the background image.
        return this.background.getPrefHeight();
    }

    @Override
    public float getPrefWidth() {
        return this.background.getPrefWidth();
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        invalidate();
    }

    @Override
    public void layout() {
        // A scaled 1 dp inset keeps the fill away from the background edges on every side.
        float insetY = UiUtils.scaleDp(1.0f);
        float insetX = UiUtils.scaleDp(1.0f);
        this.background.setBounds(0.0f, 0.0f, getWidth(), getHeight());
        if (this.reversed) {
            // Fill from the right edge, keeping the same inset as the left-aligned case
            float width = (getWidth() - (insetX * 2.0f)) * this.value;
            // With width 100, inset 1 and value 0.5, the fill is 49 wide at x = 100 − 1 − 49 = 50,
            // ending 1 unit from the right edge.
            this.bar.setBounds(getWidth() - insetX - width, insetY, width, getHeight() - (2.0f * insetY));
            return;
        }
        this.bar.setBounds(insetX, insetY, (getWidth() - (insetX * 2.0f)) * this.value, getHeight() - (2.0f * insetY));
    }

    public void setMaxDuration(float maxDuration) {
        this.maxDuration = maxDuration;
    }
}
