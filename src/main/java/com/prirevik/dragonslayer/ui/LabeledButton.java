/*
 * A text button whose built-in label is replaced by a StyledLabel built from the style's font,
 * color and variant. All text reads and writes are routed to that label.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class LabeledButton extends TextButton {
    protected StyledLabel label;
    protected float padding = 2.0f;

    public LabeledButton(CharSequence text, TypedTextButtonStyle style) {
        super(text.toString(), style);
        // Removes the child that the TextButton constructor added, so the StyledLabel below is the
        // only content.
        clearChildren();
        this.label = new StyledLabel("", new SmoothLabelStyle(style.font, style.fontColor, style.variant), AppHolder.app.getFontProvider());
        // Alignment 1 is Align.center in libGDX.
        this.label.setAlignment(1);
        this.label.setText(text);
        // Padding of +1.5dp at the bottom and -1.5dp at the top shifts the label slightly upward
        // within its cell.
        add(this.label).expandX().fill().padBottom(UiUtils.scaleDp(1.5f)).padTop(UiUtils.scaleDp(-1.5f));
    }

    /**
     * Rebuilds the single cell with a left inset; clearChildren first so the label is not added
     * twice.
     */
    public void layoutLabel(float labelOffsetX) {
        clearChildren();
        add(this.label).expandX().fill().padLeft(labelOffsetX).padBottom(UiUtils.scaleDp(1.5f)).padTop(UiUtils.scaleDp(-1.5f));
    }

    /**
     * Writes go to the StyledLabel, the only label shown since the constructor cleared the
     * button's original label.
     */
    @Override
    public void setText(String text) {
        this.label.setText(text);
    }

    public void setLabelText(CharSequence text) {
        this.label.setText(text);
    }

    @Override
    public CharSequence getText() {
        return this.label.getText();
    }
}
