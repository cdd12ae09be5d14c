/*
 * Horizontal progress bar. An optional background fills the widget, and the bar image covers
 * value's fraction of the width inside the padding. animateValue clamps the value to 0..1 and
 * either stores it at once or runs a pooled linear ActorValueAction, removing any earlier one
 * first. layout turns value into bar bounds on each invalidate. Touch is disabled, so neither the
 * bar nor its images receive touches.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.dialog2.ActorValueAction;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;

public class ProgressBarWidget extends WidgetGroup {

	private ShadedImage backgroundImage;
	private ShadedImage barImage;
	
	private float paddingLeft = UiUtils.scaleDp(4f);
	private float paddingRight = UiUtils.scaleDp(4f);
	private float paddingBottom = 0f;
	private float paddingTop = 0f;

	private float value;
	
	private boolean reversed = false;
	
	private ActorValueAction valueAction;
	
	public ProgressBarWidget(Drawable background, Drawable bar) {
		this(background, bar, false);
	}
	
	public ProgressBarWidget(Drawable background, Drawable bar,
			boolean reversed) {
		this.reversed = reversed;
		if (background != null) {
			backgroundImage = new ShadedImage(background);
			addActor(backgroundImage);
		}
		barImage = new ShadedImage(bar);
		addActor(barImage);
		this.setTouchable(Touchable.disabled);
	}

	/**
	 * Skips the clamp, so values outside 0..1 reach layout unchanged.
	 */
	public void setValue(float newValue) {
		this.value = newValue;
		invalidate();
	}
	
	public void setValueInstant(float newValue) {
		animateValue(newValue, false, 0);
	}

	public void animateValue(float newValue, boolean animated, float duration) {
		// For example, 1.3 becomes 1 and -0.2 becomes 0.
		float end = Math.min(1, Math.max(0, newValue));
		// Removing the running action first keeps two actions from driving the value at once.
		if (valueAction != null) {
			this.removeAction(valueAction);
			valueAction = null;
		}
		
		if (animated) {
			valueAction = Actions.action(ActorValueAction.class);
			valueAction.setEndValue(end);
			valueAction.setDuration(duration);
			valueAction.setInterpolation(Interpolation.linear);
			this.addAction(valueAction);
		} else {
			// Without animation the value is stored directly and duration is ignored.
			value = end;
		}
		invalidate();
	}
	
	public float getValue() {
		return this.value;
	}
	
	/**
	 * The width queries return the current width, so a parent layout gets back the size it already
	 * assigned; the preferred height is the background's, or 0 when there is no background.
	 */
	@Override
	public float getPrefWidth() {
		return getWidth();
	}

	@Override
	public float getPrefHeight() {
		return backgroundImage != null ? backgroundImage.getPrefHeight() : 0f;
	}

	@Override
	public float getMinWidth() {
		return getWidth();
	}

	@Override
	public float getMinHeight() {
		return getHeight();
	}

	@Override
	public float getMaxWidth() {
		return getWidth();
	}

	@Override
	public float getMaxHeight() {
		return getHeight();
	}
	
	/**
	 * Splits the totals evenly: setPadding(8, 4) gives 4 left, 4 right, 2 top and 2 bottom.
	 * Nothing is invalidated here, so the change shows at the next layout.
	 */
	public void setPadding(float horizontal, float vertical) {
		paddingLeft = horizontal / 2;
		paddingRight = horizontal / 2;
		
		paddingBottom = vertical / 2;
		paddingTop = vertical / 2;
	}
	
	@Override
	public void layout() {
		if (backgroundImage != null) {
			backgroundImage.setBounds(0, 0, getWidth(), getHeight());
		}
		// With a width of 208, padding of 4 and 4, and a value of 0.5, the bar is 100 wide; small
		// nonzero values never go below the drawable's minimum width.
		float width = Math.max(barImage.getDrawable().getMinWidth(),
				(getWidth() - (paddingLeft + paddingRight)) * value);
		if (reversed) {
			// Reversed anchors the bar to the right, using paddingLeft as the margin: with the
			// figures above, x is 208 - 100 - 4 = 104.
			barImage.setBounds(
					getWidth() - width - paddingLeft,
					paddingTop,
					width, getHeight() - (paddingBottom + paddingTop));
		} else {
			barImage.setBounds(paddingLeft, paddingTop, width,
					getHeight() - (paddingBottom + paddingTop));
		}
		// A value of 0 would still draw the bar at minimum width, so it is hidden instead.
		if (value == 0) {
			barImage.setVisible(false);
		} else {
			barImage.setVisible(true);
		}
	}
	
}
