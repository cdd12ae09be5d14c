/*
 * Container that holds one ParticleEffectWidget, built from a pooled effect for a CombatEffect
 * kind, and offers chainable show, hide, stop and scaling calls. Visibility and the widget's held
 * flag move together: hiding holds the effect, and showing releases it after a delay.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ParticleContainer extends Container<ParticleEffectWidget> {

    private ParticleEffectWidget effect;

    /**
     * Container's bottom() is routed through alignBottom, which must call super.bottom() so that
     * the two methods do not recurse.
     */
    @Override
    public Container bottom() {
        return alignBottom();
    }

    public ParticleContainer(CombatEffect kind) {
        this(kind, false);
    }

    public ParticleContainer(CombatEffect kind, boolean looping) {
        this(kind, looping, (ParticleListener) null);
    }

    public ParticleContainer(CombatEffect kind, boolean looping, final ParticleListener listener) {
        effect = new ParticleEffectWidget(AppHolder.app.getAssetManager().obtainParticleEffect(kind), looping);
        effect.setListener(listener);
        setActor(effect);
    }

    @Override
    public void layout() {
        super.layout();
    }

    public ParticleEffectWidget getEffect() {
        return effect;
    }

    /**
     * The effect is reset and started, then hidden and held at once.
     */
    public ParticleContainer playAndHide() {
        effect.restart();
        hide();
        return this;
    }

    public ParticleContainer hide() {
        return stop(true);
    }

    /**
     * Passing false only freezes the particles in place, while true also hides the container.
     */
    public ParticleContainer stop(boolean freeEffects) {
        if (freeEffects) {
            setVisible(false);
        }
        effect.hold();
        return this;
    }

    /** Shows and starts particle after a given delay. Returns self to enable chaining. */
    public ParticleContainer showAfter(float delay) {
        // This does nothing while the container is already visible, so a second call does not
        // reset the delay.
        if (!isVisible()) {
            setVisible(true);
            effect.startAfter(delay);
        }
        return this;
    }

    public ParticleContainer show() {
        return showAfter(0f);
    }

    public ParticleContainer setEffectScale(float scale) {
        // The global UI scale multiplies the given scale, so 2 with a global scale of 1.5 gives 3.
        scale *= UiUtils.getGlobalScale();
        effect.setScale(scale);
        return this;
    }

    /** Aligns the actor to the bottom. Returns self for method chaining. */
    public ParticleContainer alignBottom() {
        super.bottom();
        return this;
    }
}
