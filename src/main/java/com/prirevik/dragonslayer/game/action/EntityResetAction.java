package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action with only an entity
 */
public class EntityResetAction extends EntityAction<Entity> {

	public EntityResetAction() {
	}

	/**
	 * Only the entity from the base class is cleared.
	 */
	@Override
	public void reset() {
		super.reset();
	}

}
