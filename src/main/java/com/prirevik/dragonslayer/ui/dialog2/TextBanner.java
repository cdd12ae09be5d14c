/*
 * Table showing one label over a translucent black box whose bounds are set by hand in layout
 * rather than by a table cell.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * A label drawn over a translucent dark box.
 */
public class TextBanner extends Table {
    private float widthFraction = 1.0f;
    private Image background;
    private Label label;

    public TextBanner(AtlasSkin assets, CharSequence text) {
        this(assets, text, FontFace.Klepto_Shadow, 18, "soft_orange");
    }

    public TextBanner(AtlasSkin assets, CharSequence text, FontFace font, int fontSize, String color) {
        background = UiFactory.createColoredBox(assets, 0, 0, 0, 0.4f, true);

        // Added as a plain child, not a cell, and before the label, so it is drawn behind the text
        // and ignored by table layout.
        addActor(background);

        label = UiFactory.createLabel(text, font, fontSize, color);
        add(label).colspan(10).padLeft(UiUtils.scaleDp(5)).padRight(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(-3));
        row();
    }

    @Override
    public void layout() {
        super.layout();
        // The box is inset on the left by width×(1−fraction), and its width is width×fraction
        // minus that inset: with width 100 and fraction 0.8 it starts at 20 and is 60 wide. Its
        // height leaves off half the label's preferred height. A new fraction applies at the next
        // layout.
        float padX = getWidth() * (1.0f - widthFraction);
        background.setBounds(padX, 0, getWidth() * widthFraction - padX, getHeight() - label.getPrefHeight() * 0.5f);
    }

    public void setWidthFraction(float widthFraction) {
        this.widthFraction = widthFraction;
    }
}
