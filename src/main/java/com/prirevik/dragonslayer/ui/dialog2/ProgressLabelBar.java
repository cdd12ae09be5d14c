package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Displays a progress bar with a label that shows the current/max values
 */
public class ProgressLabelBar extends AnimatedValueBar {

    private String suffix = "";
    private boolean compact = false;

    public ProgressLabelBar(PlayerInfoData iconPath) {
        super(iconPath);
        setValueAnimated(0, true);
        valueLabel.setAlignment(Align.center);
    }

    /**
     * Sets the text to appear after the values.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidateHierarchy();
    }

    @Override
    public void setMaxValue(int value) {
        // The text is built before super.setMaxValue runs, from the old currentValue.
        applyValue(currentValue, value);
        super.setMaxValue(value);
    }

    /**
     * Despite its names, the first argument is shown as the current value and the second as the
     * maximum, e.g. "1,200/5,000 gold".
     */
    @Override
    protected void applyValue(int fillPercent, int max) {
        if (!compact) {
            valueLabel.setText(UiUtils.formatCount(fillPercent) + "/" + UiUtils.formatCount(max) + " " + suffix);
        } else {
            valueLabel.setText(TextKeys.maxResource.format(suffix));
        }

    }

    @Override
    public float getMinWidth() {
        // Widens the bar so the label fits with 16 scaled units to spare.
        return Math.max(super.getMinWidth(), valueLabel.getPrefWidth() + UiUtils.scaleDp(16f));
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
        if (compact) {
            // Compact mode sets the bar to -1 without animation and shows only the max-resource
            // text.
            setValueAnimated(-1, false);
        } else {
            // Leaving compact mode rebuilds the full current/max text.
            applyValue(currentValue, maxValue);
        }
    }
}
