/*
 * Draws the enchanting energy meter: a funnel graphic, a star that fills up with the energy level,
 * and a "current / max" label row. setValues sets the label numbers and a target fill ratio, and
 * the StarFillImage moves currentFill toward targetFill each time it draws. snapToTarget jumps
 * straight to the target, skipping that animation.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

/**
 * A bar showing the current energy level for enchanting.
 */
class EnergyBar extends Stack {

    final EnchantingScreen screen;
    /**
     * Fill ratio from 0 to 1 set by setValues; StarFillImage reads it while drawing.
     */
    float targetFill = 0;
    /**
     * Fill ratio shown now, moved toward targetFill each draw.
     */
    float currentFill = 0;
    /**
     * Rate used by StarFillImage when it steps currentFill toward targetFill.
     */
    float lerpSpeed = 5;


    private StyledLabel currentLabel, separatorLabel, maxLabel;
    private Table contents;

    public EnergyBar(final EnchantingScreen enchantingScreen, float starSize) {
        screen = enchantingScreen;

        Image b = new Image(enchantingScreen.assets.getDrawable("base/funnel"), Scaling.fit);
        Table t = new Table();
        t.add(b).expand().right();
        add(t);
        b = new Image(enchantingScreen.assets.getDrawable("base/star_base"), Scaling.fit);

        StarFillImage fill = new StarFillImage(this, enchantingScreen.assets.getDrawable("base/star_fill"), Scaling.fit, enchantingScreen, starSize);

        Stack stack = new Stack();
        t = new Table();
        stack.add(b);
        stack.add(fill);
        // The star is sized to 70% of starSize and lifted by 10% so it sits over the funnel.
        t.add(stack).size(0.7f * starSize).expand().right().padBottom(0.1f * starSize);

        add(t);

        currentLabel = UiFactory.createLabel("0", FontFace.Klepto_Shadow, 16, "white");
        separatorLabel = UiFactory.createLabel("/", FontFace.Klepto_Shadow, 16, "white");
        maxLabel = UiFactory.createLabel("0", FontFace.Klepto_Shadow, 16, "white");

        Image energyImg = new Image(enchantingScreen.assets.getDrawable("base/enchanting_energy"), Scaling.fit);

        t = new Table();
        t.add(energyImg).size(0.2f * starSize);
        t.add(currentLabel);
        t.add(separatorLabel);
        t.add(maxLabel).padRight(UiUtils.scaleDp(5)).expandX().left();

        contents = new Table();
        contents.add(t).expand().bottom().padBottom(0);
        add(contents);
    }

    public void setCurrentFill (float fill) {
        this.currentFill = fill;
    }

    public float getCurrentFill () {
        return this.currentFill;
    }

    public void snapToTarget() {
        currentFill = targetFill;
    }

    public void setValues(int current, int max) {
        currentLabel.setNumber(current);
        maxLabel.setNumber(max);

        // With max 40, current 30 gives a target of 0.75 and current 50 clamps to 1; max of zero
        // or less falls back to 0 and avoids dividing by zero.
        if (max > 0) {
            targetFill = MathUtils.clamp((float)current / max, 0, 1);
        } else {
            targetFill = 0;
        }

        // Going over max turns the current number red, while the bar itself stays capped at full.
        if (current > max) {
            currentLabel.setColor(Colors.get("soft_red"));
        } else {
            currentLabel.setColor(Colors.get("bright_blue"));
        }
    }

    /**
     * Hides only the number row; the funnel and star stay visible.
     */
    public void setContentsVisible (boolean vis) {
        this.contents.setVisible(vis);
    }
}
