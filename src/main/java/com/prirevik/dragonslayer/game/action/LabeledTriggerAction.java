/*
 * Pairs an entity with a string label and a Callback. This class only stores and clears them and
 * never invokes the callback; whoever reads getTrigger decides when to call it.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.game.entity.Entity;

public class LabeledTriggerAction extends EntityAction<Entity> {

	private String label;
	private Callback trigger;
	
	@Override
	public void reset() {
		super.reset();
		this.label = null;
		this.trigger = null;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public Callback getTrigger() {
		return trigger;
	}
	
	public void setTrigger(Callback trigger) {
		this.trigger = trigger;
	}

}
