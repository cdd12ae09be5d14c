/*
 * Builds an experience banner for a hero: an experience bar, a title label followed by a bonus
 * label, and a glow image over the bar. The constructor compares the hero's XP with the bonus to
 * decide whether a level-up happened, starting the glow animation if so, then animates the bar
 * from its starting fill to the current fill. layout places the glow over the bar on each pass.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.effects.TransformActions;
import com.prirevik.dragonslayer.text.TextKeys;

public class LevelUpBanner extends Table {

    private ExperienceBar expBar;
    private Image glowImage;
    /**
     * Both labels are built at field initialization from AppHolder.app's font provider, so the app
     * must be set up before a banner is created.
     */
    private StyledLabel levelLabel = new StyledLabel("", new SmoothLabelStyle("Swanse", 12, Colors.get("bright_green"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
    private StyledLabel titleLabel = new StyledLabel(TextKeys.xp, new SmoothLabelStyle("Swanse", 12, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());

    public LevelUpBanner(AtlasSkin skin, UnitStatBlock hero, int bonus, float width, float expProgressHeight) {
        this.expBar = new ExperienceBar(skin);
        this.expBar.setHero(hero, null);
        this.glowImage = new Image(skin.getDrawable("base/levelUp_glow"), Scaling.fit);
        this.glowImage.setAlign(4);
        Table labelContainer = new Table();
        labelContainer.add(this.titleLabel);
        labelContainer.add(this.levelLabel);
        addActor(this.glowImage);
        add(this.expBar).size(width, expProgressHeight);
        row();
        add(labelContainer);
        this.glowImage.setVisible(false);
        setBonusText(bonus);
        // addActor placed the glow before the table cells, so it is moved to the end of the
        // children to draw over the bar and labels.
        this.glowImage.toFront();
        // XP below the bonus is treated as a level-up: the glow plays and the bar starts empty;
        // otherwise it starts at the pre-bonus fill. With 100 XP per level and bonus 30, 50 XP
        // starts at 0.2 and animates to 0.5, while 20 XP starts at 0 and animates to 0.2.
        int xp = hero.getXp();
        if (xp < bonus) {
            playAnimation();
            this.expBar.setHero(hero, null);
            this.expBar.setProgress(0.0f);
            setExpProgress(((float) xp) / UnitStats.getExpToLevel(hero.getLevel()));
        } else {
            this.expBar.setProgress(((float) (xp - bonus)) / UnitStats.getExpToLevel(hero.getLevel()));
            setExpProgress(((float) xp) / UnitStats.getExpToLevel(hero.getLevel()));
        }
    }

    @Override
    public void layout() {
        super.layout();
        // The glow takes the bar frame's width and its natural height, is centered horizontally
        // with its bottom at 85% of the bar height, and gets a bottom-center origin so the pulse
        // scales from there; a 200-wide banner and 160-wide frame give x 20.
        this.glowImage.setWidth(this.expBar.getFrameWidth());
        this.glowImage.setBounds((getWidth() - this.glowImage.getWidth()) / 2.0f, this.expBar.getHeight() * 0.85f, this.glowImage.getWidth(), this.glowImage.getPrefHeight());
        this.glowImage.setOrigin(this.glowImage.getWidth() / 2.0f, 0.0f);
    }

    /**
     * Formats the bonus with a plus sign, e.g. 30 becomes "+ 30".
     */
    public void setBonusText(int amount) {
        this.levelLabel.setText(String.format("+ %d", Integer.valueOf(amount)));
    }

    /**
     * Starts the glow invisible and 10 dp low, fades it in while raising it 10 dp over 0.3 s,
     * applies TransformActions.transform(true), then pulses its scale between 1.0 and 1.1 every
     * 1.5 s forever; it also reveals the bar's own glow.
     */
    public void playAnimation() {
        this.glowImage.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.visible(true), Actions.moveBy(0.0f, UiUtils.scaleDp(-10.0f), 0.0f), Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(0.0f, UiUtils.scaleDp(10.0f), 0.3f)), TransformActions.transform(true), Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.75f), Actions.scaleTo(1.0f, 1.0f, 0.75f)))));
        this.expBar.animateSelection();
    }

    /**
     * Animates the bar toward the value rather than setting it at once.
     */
    public void setExpProgress(float expProgress) {
        this.expBar.addProgress(expProgress);
    }
}
