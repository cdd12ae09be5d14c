/*
 * Displays one power number over a panel image, with a frame around it and a title above it, and
 * places all four children by hand in layout(). The number can be set directly through setValue,
 * or tweened with animatePowerTo, which adds a pooled IntValueAction; this class implements the
 * IntValueTarget interface that the action works with.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class PowerPanel extends WidgetGroup implements IntValueTarget {
    private Image panelImage;
    private Image frameImage;
    private Label titleLabel;
    private Label powerLabel;

    /**
     * Last value shown; starts at 0 to match the label's initial text.
     */
    private int power = 0;

    public PowerPanel(AtlasSkin skin) {
        this.powerLabel = UiFactory.createLabel("0", FontFace.Klepto_Shadow, 24, "bright_green");

        this.panelImage = new Image(skin, "base/power_panel");
        this.frameImage = new Image(skin.getDrawable("base/frame_power"), Scaling.fit);
        this.titleLabel = UiFactory.createLabel(TextKeys.power, FontFace.Klepto_Shadow, 26, "white");
        this.addActor(this.panelImage);
        this.addActor(this.frameImage);
        this.addActor(this.titleLabel);
        this.addActor(this.powerLabel);
    }

    @Override
    public void layout() {
        super.layout();

        // The frame is 30% wider and 25% taller than the panel and is shifted left by 48% of the
        // overflow, so it reaches slightly further past the right edge. For example, a 100x40
        // panel gets a 130x50 frame at (-14.4, -5).
        this.frameImage.setSize(getWidth() * 1.3f, getHeight() * 1.25f);
        this.panelImage.setBounds(0, 0, this.getWidth(), this.getHeight() * .75f);
        this.frameImage.setPosition((getWidth() - this.frameImage.getWidth()) * .48f, (getHeight() - this.frameImage.getHeight()) / 2);
        // The title is centered horizontally, and its vertical center sits on the top edge of the
        // panel image, which covers only the lower 75% of the height.
        this.titleLabel.setBounds((this.getWidth() - this.titleLabel.getPrefWidth()) / 2, this.panelImage.getHeight() - this.titleLabel.getPrefHeight()
                / 2, this.titleLabel.getPrefWidth(), this.titleLabel.getPrefHeight());
        // The power number is centered horizontally and raised from the bottom by a quarter of the
        // spare height.
        this.powerLabel.setBounds((this.getWidth() - this.powerLabel.getPrefWidth()) / 2, (this.getHeight() - this.powerLabel.getPrefHeight()) / 4,
                this.powerLabel.getPrefWidth(), this.powerLabel.getPrefHeight());
    }

    public void animatePowerTo(int power) {
        // Clearing earlier actions stops a previous tween from running alongside the new one.
        clearActions();
        IntValueAction action = Actions.action(IntValueAction.class);
        // Actions.action takes the instance from a pool, so it is reset before the end value, the
        // 0.5 s duration and the linear easing are set.
        action.reset();
        action.setEndValue(power);
        action.setDuration(0.5f);
        action.setInterpolation(Interpolation.linear);
        addAction(action);
    }

    @Override
    public void setValue(int power) {
        this.power = power;
        this.powerLabel.setText(UiUtils.formatCount(this.power));
    }

    @Override
    public int getValue() {
        return this.power;
    }
}
