/*
 * Value bar that shows the new value as a formatted count and ignores the relative change.
 * updateBounds makes it touchable with the configured trail icon, and computeFillWidth makes it
 * untouchable and removes that icon.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ToggleButton extends AnimatedValueBar {

    @Override
    protected void applyValue(int newValue, int relative) {
        this.valueLabel.setText(UiUtils.formatCount(newValue));
    }

    public void updateBounds() {
        this.setTouchable(Touchable.enabled);
        this.trailIcon.setDrawable(this.config.trailIcon);
    }

    public void computeFillWidth() {
        this.setTouchable(Touchable.disabled);
        this.trailIcon.setDrawable(null);
    }

    protected ToggleButton() {
        super(null);
    }
}
