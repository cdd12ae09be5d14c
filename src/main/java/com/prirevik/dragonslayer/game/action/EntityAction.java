/*
 * Base for actions aimed at one entity. getScope returns that entity, so the action is scoped to
 * whichever entity was last set, or to null after reset.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action with an entity as a target.
 */
public class EntityAction<EntityType extends Entity> extends Action2 {

	public EntityAction() {
	}

	protected EntityType entity;
	
	public EntityType getEntity() {
		return entity;
	}

	public void setEntity(EntityType entity) {
		this.entity = entity;
	}

	@Override
	public Object getScope() {
		return entity;
	}

	@Override
	public void reset() {
		entity = null;
	}

}
