package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action with only an entity
 */
public class EmptyEntityAction extends EntityAction<Entity> {

	/**
	 * This relies only on the base class for the entity and its reset.
	 */
	public EmptyEntityAction() {
	}

}
