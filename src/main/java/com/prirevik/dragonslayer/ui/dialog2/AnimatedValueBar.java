package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * A bar that shows a value (number) with a fill image, an icon on each side and a text label
 */
public abstract class AnimatedValueBar extends Stack {
    /**
     * Upper bound for the fill. The fill width divides by this, so it must stay above zero while
     * the fill is shown.
     */
    protected int maxValue = 100;
    protected int currentValue = 0;
    private Runnable actionDone = new ClearActionRunnable(this);
    protected float valueHeight, valueWidth;
    IntTweenAction moveAction;
    private SequenceAction moveSequence;
    protected PlayerInfoData config;
    protected ShadedImage leftIcon;
    protected ShadedImage endIcon;
    protected ShadedImage mainIcon;
    protected ShadedImage trailIcon;
    protected StyledLabel valueLabel;

    public AnimatedValueBar(PlayerInfoData data) {
        this.config = data;
        leftIcon = new ShadedImage(data.background);
        // With showFill off the fill image gets no drawable, and computeFillWidth then keeps its
        // width at zero.
        endIcon = new ShadedImage(data.showFill ? data.fill : null);
        mainIcon = new ShadedImage(data.icon, Scaling.fit);
        valueLabel = new StyledLabel("",
                new SmoothLabelStyle(data.labelFont, data.labelSize, data.labelColor, data.labelShadow, AppHolder.app.getFontProvider()),
                AppHolder.app.getFontProvider());
        valueLabel.setAlignment(Align.right);

        trailIcon = new ShadedImage(data.trailIcon, Scaling.fit);

        addListener(new PressHoldListener(this));

        add(leftIcon);
        addActor(endIcon);
        // Icon size is derived only when there is an icon; otherwise both stay 0 and buildContent
        // sizes its cells to zero.
        if (data.icon != null) {
            float valueHeight;
            if (data.background != null) {
                valueHeight = data.background.getMinHeight();
            } else {
                valueHeight = mainIcon.getPrefHeight();
            }
            setValueHeight(valueHeight);
            // Keeps the icon's aspect ratio at the row height, e.g. a 40x20 icon in a 30-high row
            // gets width 60.
            setValueWidth(valueHeight * mainIcon.getPrefWidth() / mainIcon.getPrefHeight());
        }

        // Must come after the sizes are set, since buildContent reads them when it adds the cells.
        add(buildContent());
    }

    /**
     * Builds the main table that fills the main area of this widget. By default, it adds it in order trail icon, value label, main icon
     */
    public Table buildContent() {
        Table table = new Table();
        table.add(trailIcon).size(getValueHeight()).padLeft(UiUtils.scaleDp(2f));
        table.add(valueLabel).expandX().fillX().padRight(UiUtils.scaleDp(3f));
        table.add(mainIcon).size(getValueWidth(), getValueHeight()).padRight(UiUtils.scaleDp(2f));
        return table;
    }

    public void setValueHeight(float height) {
        this.valueHeight = height;
    }

    public void setValueWidth(float width) {
        this.valueWidth = width;
    }

    public float getValueHeight() {
        return valueHeight;
    }

    public float getValueWidth() {
        return valueWidth;
    }

    /**
     * Re-applies the current value so it is clamped to the new maximum, with no animation.
     */
    public void setMaxValue(int value) {
        maxValue = value;
        setValueAnimated(currentValue, false);
    }

    @Override
    public float getPrefWidth() {
        return UiUtils.scaleDp(100);
    }

    @Override
    public void layout() {
        // Fill bounds depend on the bar's own size, so they are recomputed after every layout
        // pass.
        super.layout();
        endIcon.setVisible(currentValue > 0);
        updateBounds();
    }

    /**
     * Sets the bar's progress
     * 
     * @param newValue new value
     * @param animate whether to animate the difference between the current and new value
     */
    public void setValueAnimated(int newValue, boolean animate) {
        // Values are clamped only when a fill is drawn; without a fill the bar may hold any int.
        if (config.showFill) {
            newValue = MathUtils.clamp(newValue, 0, maxValue);
        }

        // to prevent it from taking too long for the bar to fill, we cap the animated time to 2 seconds max
        // with the exception that if the animation isn't supposed to be done over time, then just use 0
        float duration = Math.min(Math.abs(newValue - currentValue) * 0.025f, 2.0f);
        duration = animate ? duration : 0f;
        animateTo(newValue, duration);
    }

    private void animateTo(int newValue, float duration) {
        // Only one tween runs at a time; a new target cancels the one in flight, so the newest
        // value wins.
        if (moveAction != null) {
            removeAction(moveSequence);
            moveAction = null;
        }
        moveAction = Actions.action(IntTweenAction.class);
        moveAction.setEndValue(newValue);
        moveAction.setDuration(duration);
        moveAction.setInterpolation(Interpolation.linear);
        moveSequence = Actions.sequence(moveAction, Actions.run(actionDone));
        addAction(moveSequence);
    }

    final void updateValue(int oldLevel, int newLevel) {
        applyValue(oldLevel, newLevel);
        // Visibility follows the first tween argument, not the new value.
        endIcon.setVisible(oldLevel > 0);
        updateBounds();
    }

    private void updateBounds() {
        float endIconWidth = computeFillWidth();
        // With fillFromRight the fill is anchored to the right edge and grows leftwards.
        endIcon.setBounds(config.fillFromRight ? getWidth() - endIconWidth : 0, 0, endIconWidth, getHeight());
    }

    private float computeFillWidth() {
        // A non-zero fill is never narrower than the fill image's preferred width, so small values
        // stay visible. With currentValue 0 or showFill off the width is 0.
        return currentValue > 0 && config.showFill ? Math.max(getWidth() * (float) currentValue / (float) maxValue, endIcon.getPrefWidth()) : 0;
    }

    protected abstract void applyValue(int oldLevel, int newLevel);

}
