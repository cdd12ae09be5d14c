/*
 * Extends a standard-tier HeroCard with two layers in its stack. The first is a particle container
 * for the experience-spend animation, hidden until animateSelection plays it. The second is an
 * EffectGroup on top that holds floating level-up labels. ParticleFinishListener hides the
 * particle again when it ends, and each label removes itself once its animation finishes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.ui.effects.EffectActor;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

class ExpSpendEffect extends HeroCard {
    private Container<EffectActor> particleContainer;
    EffectActor particle;
    private WidgetGroup effectGroup;

    public ExpSpendEffect(AtlasSkin context) {
        super(context, PurchaseTier.STANDARD);
        this.effectGroup = new EffectGroup(this);
        // finishInstantly leaves the effect idle, so nothing plays until animateSelection starts
        // it.
        this.particle = (new EffectActor("world/particles/ui_experience.atlas", "spend_XP_ANIM", RotationMode.NONE, 0.08F)).finishInstantly();
        this.particle.setVisible(false);
        // The libGDX Color int constructor takes a packed RGBA8888 value as the tint.
        this.particle.setColor(new Color(-1065549825));
        this.particle.setListener(new ParticleFinishListener(this));
        this.particleContainer = (new Container<>(this.particle)).fill();
        this.stack.add(this.particleContainer);
        // Index 1 among the stack's children places the particle after the first child in draw
        // order. The effect group added next draws over it.
        this.particleContainer.setZIndex(1);
        this.stack.add(this.effectGroup);
    }

    @Override
    public void layout() {
        super.layout();
        // Padding is 12% of the card width on each side. For example, a width of 200 leaves 24 on
        // each side, so the particle spans 152.
        this.particleContainer.padLeft(this.getWidth() * 0.12F).padRight(this.getWidth() * 0.12F);
        this.particleContainer.layout();
    }

    public void animateSelection() {
        // While a particle is visible, further calls are ignored. Spends that arrive during a
        // playing animation do not restart it.
        if (!this.particle.isVisible()) {
            this.particle.setVisible(true);
            this.particle.startWithoutDelay();
        }

    }

    public void showFloatingText() {
        Label levelUp = UiFactory.createWrappedLabel(TextKeys.levelUp, FontFace.Swanse_Shadow, 18, "purple", 1);
        // Alpha starts at 0 so the fade-in starts from fully transparent.
        levelUp.getColor().a = 0.0F;
        this.effectGroup.addActor(levelUp);
        // pack must run before positioning, because centering uses the label's packed width.
        levelUp.pack();
        levelUp.setPosition((this.effectGroup.getWidth() - levelUp.getWidth()) / 2.0F, this.effectGroup.getHeight() * 0.75F);
        // The label fades in over 0.25 s while rising 25 dp over 0.35 s. The sequence waits for
        // the longer of the two, then fades out for 0.15 s, about 0.5 s in total, and finally
        // removes the label.
        levelUp.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.25F), Actions.moveBy(0.0F, UiUtils.scaleDp(25.0F), 0.35F)), Actions.fadeOut(0.15F), Actions.removeActor()));
    }
}
