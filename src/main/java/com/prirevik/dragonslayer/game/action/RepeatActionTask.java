/*
 * Stores an owning DataStore, a ProfileField and a repeat count for a task. Reset drops both
 * references and zeroes the count, so a reused instance starts with nothing to repeat.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileField;

public class RepeatActionTask extends EffectId {
	private DataStore<?> owner;
	private ProfileField action;
	private int count;
	
	public ProfileField getAction() {
		return action;
	}
	
	public void setOwner(DataStore<?> owner) {
		this.owner = owner;
	}
	
	public void setAction(ProfileField action) {
		this.action = action;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}

	@Override
	public void reset() {
		owner = null;
		action = null;
		count = 0;
	}
}
