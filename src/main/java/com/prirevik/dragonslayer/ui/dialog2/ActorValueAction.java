/*
 * Animates a ProgressBarWidget's value linearly from what it holds when the action begins to a
 * target given beforehand through setEndValue; on any other actor the action only runs out its
 * time.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.prirevik.dragonslayer.herocard.ProgressBarWidget;

// In this case, actor represents ProgressBarWidget
public class ActorValueAction extends TemporalAction {
	
	private float startValue;
	private float endValue;
	
	@Override
	protected void begin() {
		if (actor instanceof ProgressBarWidget) {
			startValue = ((ProgressBarWidget) this.actor).getValue();
		}
	}
	
	@Override
	protected void update(float percent) {
		// Example: start 20, end 80 and an interpolated percent of 0.25 give 20 + 0.25 * 60 = 35.
		if (actor instanceof ProgressBarWidget) {
			((ProgressBarWidget) this.actor).setValue(startValue + (percent * (endValue - startValue)));
		}
	}

	/**
	 * Ends with setValueInstant rather than setValue, so the bar lands exactly on endValue.
	 */
	@Override
	protected void end() {
		super.end();
		if (actor instanceof ProgressBarWidget) {
			((ProgressBarWidget) this.actor).setValueInstant(endValue);
		}
	}
	
	public void setEndValue(float val) {
		this.endValue = val;
	}

	@Override
	public void reset() {
		super.reset();
		startValue = 0;
		endValue = 0;
	}
	
}
