/*
 * Shows hero experience as a progress bar with a pulsing glow behind it that only appears on
 * selection. The constructor builds both, layout resizes the glow from the bar on each pass,
 * setProgress sets the fill at once, and addProgress animates toward a new fill.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class ExperienceBar extends HeroCard {

    private Image glow;
    private ProgressBar bar;

    public ExperienceBar(AtlasSkin skin) {
        super(skin, PurchaseTier.STANDARD);
        this.glow = new Image(skin.getDrawable("base/levelUp_barGlow"), Scaling.stretch);
        this.glow.setColor(Colors.get("progress_experience"));
        this.glow.setVisible(false);
        // The glow loops its alpha between 0.75 and 1.0, one second per cycle, but stays invisible
        // until animateSelection.
        this.glow.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.75f, 0.5f), Actions.alpha(1.0f, 0.5f))));
        this.bar = new ProgressBar(skin, "progress_experience");
        this.bar.setAmount(0.0f);
        addActor(this.glow);
        row();
        add(this.bar).prefWidth(0.0f).expandX().width(UiUtils.scaleDp(30.0f));
    }

    @Override
    public void layout() {
        super.layout();
        // The glow is 20% wider and twice as tall as the bar and centered on it, e.g. a 100x10 bar
        // gives a 120x20 glow at bar x minus 10 and y minus 5.
        this.glow.setSize(this.bar.getWidth() * 1.2f, this.bar.getHeight() * 2.0f);
        this.glow.setPosition(this.bar.getX() + ((this.bar.getWidth() - this.glow.getWidth()) / 2.0f), (this.bar.getHeight() - this.glow.getHeight()) / 2.0f);
    }

    public void animateSelection() {
        this.glow.setVisible(true);
    }

    public void setProgress(float expProgress) {
        this.bar.setAmount(expProgress);
    }

    public void addProgress(float expProgress) {
        this.bar.animateTo(expProgress);
    }
}
