/*
 * Scene2d temporal action that moves an integer on an IntValueTarget actor. It starts from the
 * value read in begin and ends at the value passed to setEndValue. For any other kind of actor,
 * target stays null and update does nothing.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class IntValueAction extends TemporalAction {

	private IntValueTarget target;
	private int startValue;
	private int endValue;
	
	public IntValueAction() {
	}
	
	@Override
	public void setActor(Actor target) {
		super.setActor(target);
		if (target instanceof IntValueTarget) {
			this.target = (IntValueTarget) target;
		}
	}
	
	@Override
	protected void begin() {
		super.begin();
		if (target != null) {
			startValue = target.getValue();
		}
	}
	
	@Override
	protected void end() {
		super.end();
	}
	
	public void setEndValue(int end) {
		endValue = end;
	}
	
	@Override
	protected void update(float percentComplete) {
		if (target != null) {
			// The cast truncates: going from 10 to 15 at 50% gives 12.5, which becomes 12, and 15
			// is reached only at 100%.
			int newValue = (int)((endValue - startValue)*percentComplete + startValue);
			target.setValue(newValue);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		
		startValue = 0;
		endValue = 0;
	}
}
