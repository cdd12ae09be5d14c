/*
 * Builds a labelled button whose up and down drawables come from a ButtonStyle's off and on paths,
 * with a shadowed "Klepto" label and an icon image. layout lets the parent place the label first
 * and then pins the icon, so the icon's position is reapplied on every layout pass.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.TypedTextButtonStyle;
import com.prirevik.dragonslayer.text.LazyString;

/**
 * A button with a full-size label and an icon on the left.
 */
public class IconLabelOverlay extends LabeledButton {

    private Image icon;

    public IconLabelOverlay(AtlasSkin assets, String iconType, com.prirevik.dragonslayer.ui.ButtonStyle buttonStyle, LazyString textKey, int textSize) {
        super(textKey, new TypedTextButtonStyle(assets.getDrawable(buttonStyle.offPath), assets.getDrawable(buttonStyle.onPath), "Klepto", textSize, FontStyle.SHADOW));

        icon = new Image(assets, iconType);
        this.addActor(icon);
        // toBack draws the icon before the other children, so the label renders on top where they
        // overlap.
        icon.toBack();
    }

    @Override
    public float getPrefHeight() {
        return super.getPrefHeight();
    }

    @Override
    public void layout() {
        super.layout();

        // The icon is a 25dp square at the left edge with its bottom at half the button height;
        // for a 60-unit-tall button, y is 30.
        icon.setBounds(0, this.getHeight() * .5f, UiUtils.scaleDp(25), UiUtils.scaleDp(25));

    }

}
