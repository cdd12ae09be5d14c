/*
 * Builds a toggle button that shows a centred StyledLabel inside a table stacked over the
 * ShadedButton background. Each constructor builds and applies a LabelButtonStyle, creates the
 * label from that style's font, colour and shadow, adds the table to the inherited stack, and then
 * sizes the button to its preferred size. setChecked mirrors the checked state into the label's
 * highlight.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Locale;

public class LabelToggle extends ShadedButton {
    private Table                      labelTable;
    private StyledLabel              label;
    private LabelButtonStyle           style;
    /**
     * Decides in buildTable whether the label cell fills the table; it is read only while the
     * table is built, so changing it afterwards has no effect on the existing layout.
     */
    private boolean                           fillLabel = false;

    public LabelToggle(CharSequence text, Drawable upRegion, Drawable downRegion, BitmapFont font, Color fontColor, FontStyle shadow) {
        super();

        style = new LabelButtonStyle(upRegion, downRegion, font);
        style.fontColor = fontColor;
        style.shadowType = shadow;
        this.setStyle(style);

        label = new StyledLabel(text, new SmoothLabelStyle(style.font, style.fontColor, style.shadowType), AppHolder.app.getFontProvider());
        label.setAlignment(1); // center

        buildTable();

        // Sizing comes after buildTable so the preferred size includes the label table.
        this.setSize(this.getPrefWidth(), this.getPrefHeight());

    }

    public LabelToggle(CharSequence text, Drawable region, SmoothLabelStyle font) {
        super();

        // The single region serves as the up drawable, with no down drawable.
        style = new LabelButtonStyle(region, null, font.font);
        style.fontColor = font.fontColor;
        style.shadowType = font.fontStyle;
        this.setStyle(style);

        label = new StyledLabel(text, new SmoothLabelStyle(style.font, style.fontColor, style.shadowType), AppHolder.app.getFontProvider());
        label.setAlignment(1); // center

        buildTable();

        this.setSize(this.getPrefWidth(), this.getPrefHeight());
    }

    public LabelToggle(CharSequence text, Drawable region, BitmapFont font, Color fontColor) {
        // Passing null for shadow overwrites the style's NORMAL default, so shadowType ends up
        // null for this constructor.
        this(text, region, null, font, fontColor, null);
    }

    private void buildTable() {
        labelTable = new Table();
        if (fillLabel) {
            // Both branches pad the label 10dp on each side; only the fill behaviour differs.
            labelTable.add(label).expand().fill().padRight(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10));
        } else {
            labelTable.add(label).expand().padRight(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10));
        }

        // stack is inherited from ShadedButton, so the label table layers over the button's
        // background content.
        stack.add(labelTable);
    }

    public void setText(CharSequence text) {
        // The null check skips the update if the label has not been created yet.
        if (label != null) {
            // Text set here is upper-cased with Locale.US, so "Play" becomes "PLAY", while
            // constructor text is shown as given.
            label.setText(text.toString().toUpperCase(Locale.US));
        }
    }

    @Override
    public float getMinWidth() {
        // The minimum width is a fixed 80dp whatever the text length.
        return UiUtils.scaleDp(80);
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        // Reads isChecked() after the parent call, so the highlight matches the state the button
        // actually ended in.
        label.setHighlighted(this.isChecked());
    }
}
