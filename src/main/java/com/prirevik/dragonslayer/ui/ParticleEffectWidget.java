package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Draws and advances a pooled particle effect inside scene2d. A non-looping effect frees itself
 * and detaches once complete.
 */
public class ParticleEffectWidget extends Widget {

    private ParticleListener listener;
    private boolean held = false;
    private float delay = 0f;

    private PooledEffect effect;

    private boolean looping;

    /** Scale applied to the effect since it was last reset; a reset brings it back to 1. */
    private float effectScale = 1f;

    public ParticleEffectWidget(PooledEffect effect, boolean looping) {
        this.effect = effect;
        this.looping = looping;
        setTouchable(Touchable.disabled);
    }

    public void restart() {
        effect.reset();
        this.effectScale = 1f;
        // The scale must be set again after reset.
        scaleEffectTo(getEffectScale());
        effect.start();
    }

    @Override
    public void setColor(Color color) {
        setColor(color.r, color.g, color.b, color.a);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        // Replaces each emitter's tint with a single colour, overwriting any gradient: one
        // timeline point with its RGB; the alpha stays with the emitter's transparency.
        for (int i = 0, sz = effect.getEmitters().size; i < sz; i++) {
            ((ParticleEmitter) effect.getEmitters().get(i)).getTint().setTimeline(new float[] {0});
            ((ParticleEmitter) effect.getEmitters().get(i)).getTint().setColors(new float[] {r, g, b});
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Completion is checked before updating, so a finished effect is not drawn on that frame.
        if (effect.isComplete()) {
            if (looping) {
                if (listener != null) {
                    listener.onLoopStart(this);
                }

                // While held, a finished looping effect stays stopped, but the loop callbacks
                // still fire on every frame.
                if (!held) {
                    effect.reset();
                    this.effectScale = 1f;
                    scaleEffectTo(getEffectScale());
                    effect.start();
                }

                if (listener != null) {
                    listener.onLoopEnd(this);
                }
            } else {
                setVisible(false);
                if (listener != null) {
                    listener.onFinished();
                }
                // The effect goes back to its pool here and must not be used again, so the widget
                // leaves its parent.
                effect.free();
                remove();
            }
        } else {
            float delta = Gdx.graphics.getDeltaTime();
            if (!held) {
                // Counts the delay down while unheld. Example: a delay of 0.5 at 60 fps takes
                // about 30 frames with zero-delta updates.
                delay = Math.max(0f, delay - delta);
                if (delay > 0) {
                    delta = 0.0f;
                }
            }
            effect.setPosition(getX(), getY());
            // A held effect is still drawn, but frozen in place.
            effect.update(held ? 0 : delta);
            effect.draw(batch);
        }
    }

    public ParticleEffectWidget setListener(ParticleListener listener) {
        this.listener = listener;
        return this;
    }

    public ParticleEffectWidget hold() {
        this.held = true;
        return this;
    }

    public ParticleEffectWidget startAfter(float delay) {
        this.delay = delay;
        this.held = false;
        return this;
    }

    @Override
    public float getPrefHeight() {
        // Reports zero preferred height so the widget adds no height to layouts.
        return 0;
    }

    /**
     * Scale is kept uniform: the larger of the two axes is used.
     */
    public float getEffectScale() {
        return Math.max(getScaleX(), getScaleY());
    }

    /**
     * Scales the effect so its particles are drawn at the given size; the effect only scales by
     * factors, so the scale applied so far is divided out. A scale of zero could not be undone and
     * is not applied to the effect.
     */
    private void scaleEffectTo(float scale) {
        if (scale > 0 && scale != this.effectScale) {
            effect.scaleEffect(scale / this.effectScale);
            this.effectScale = scale;
        }
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        scaleEffectTo(scale);
    }

    @Override
    @Deprecated
    public void setScaleX(float scaleX) {
        // Per-axis scaling is forced to uniform scaling.
        super.setScale(scaleX, scaleX);
        scaleEffectTo(scaleX);
    }

    @Override
    @Deprecated
    public void setScaleY(float scaleY) {
        super.setScale(scaleY, scaleY);
        scaleEffectTo(scaleY);
    }

    @Override
    @Deprecated
    public void setScale(float scaleX, float scaleY) {
        float max = Math.max(scaleX, scaleY);
        super.setScale(max, max);
        scaleEffectTo(Math.max(scaleX, scaleY));
    }

    @Override
    public void scaleBy(float scale) {
        // Additive: a scale of 1 plus 0.5 gives 1.5.
        this.setScale(this.getScaleX() + scale);
    }

    @Override
    @Deprecated
    public void scaleBy(float scaleX, float scaleY) {
        this.scaleBy(Math.max(scaleX, scaleY));
    }
}
