/*
 * Action holding one data store as its scope; reset drops the reference so the instance can be
 * reused.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.game.action.Action2;
import com.prirevik.dragonslayer.game.entity.DataStore;

public class EntityEvent extends Action2
{
	private DataStore<?> entity;

	public EntityEvent( DataStore<?> entity ) {
		this.entity = entity;
	}

	@Override
	public void reset() {
		this.entity = null;
	}

	@Override
	public Object getScope() {
		return this.entity;
	}
}
