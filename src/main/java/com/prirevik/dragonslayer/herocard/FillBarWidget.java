/*
 * Draws a bar from a full-size fill image covered by a black copy of the same drawable, sized to
 * the unfilled share of fillAmount. fillAmount runs from 0 to 1. setAmount clamps it and
 * invalidates, so layout resizes the cover. animateTo cancels earlier tweens on this widget and
 * starts a linear tween of type 1 toward the target on the app's shared tween manager.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.CommonColors;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

public class FillBarWidget extends WidgetGroup implements AmountHolder {
    
    private Image fillImage, emptyImage;
    private CompletionCallback listener;
    
    private float maxSpeed = 1.0f;
    private float fillAmount = 1.0f;
    
    private boolean fillFromLeft;
    
    public FillBarWidget(Drawable fill, boolean fillRight) {
        fillImage = new Image(fill);
        fillFromLeft = fillRight;
        emptyImage = new Image(fill);
        emptyImage.setColor(CommonColors.getBlack());
        addActor(fillImage);
        addActor(emptyImage);
    }
    
    public void animateTo(float amount) {
        float duration = 0f;
        // Killing earlier tweens first keeps two tweens from driving the amount at once.
        AppHolder.app.getTweenManager().killTarget(this);
        // The duration equals the distance to travel, capped by maxSpeed: going from 0.2 to 0.7
        // takes 0.5, and going from 0 to 1 takes 1.0.
        float speed = Math.min(Math.abs(amount - fillAmount) * 1.0f, maxSpeed);
        // -1 empties the bar at once and notifies the listener
        if (amount == -1) {
            if (listener != null) {
                listener.onComplete();
            }
            // The listener is notified before the tween starts; the tween then runs with zero
            // duration, so the bar empties at once.
            amount = 0;
        } else {
            duration = speed;
        }
        Tween.to(this, 1, duration).target(amount).ease(Linear.INOUT).start(AppHolder.app.getTweenManager());
    }
    
    @Override
    public float getAmount() {
        return fillAmount;
    }
    
    @Override
    public void setAmount(float amount) {
        this.fillAmount = MathUtils.clamp(amount, 0f, 1f);
        invalidate();
    }
    
    @Override
    public void layout() {
        // width is the empty share: at a fillAmount of 0.75 on a bar 200 wide, the black cover is
        // 50 wide.
        float width = (1f - fillAmount) * getWidth();
        fillImage.setBounds(0, 0, getWidth(), getHeight());
        // The constructor's fillRight flag lands in fillFromLeft; when it is true, the cover sits
        // at the left edge and the visible fill stays on the right.
        if (fillFromLeft) {
            emptyImage.setBounds(0, 0, width, getHeight());
        } else {
            emptyImage.setBounds(getWidth() - width, 0, width, getHeight());
        }
    }
    
    @Override
    public float getPrefWidth() {
        return fillImage.getPrefWidth();
    }
    
    @Override
    public float getPrefHeight() {
        return fillImage.getPrefHeight();
    }

}
