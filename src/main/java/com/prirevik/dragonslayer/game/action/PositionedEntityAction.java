/*
 * Adds a position vector and a second target entity to EntityAction. Both are held by reference,
 * and reset clears them after the parent clears its entity.
 */
package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.game.entity.Entity;

public class PositionedEntityAction extends EntityAction<Entity> {
	
	private Vector3 position;
	
	private Entity target;
	
	public Vector3 getPosition() {
		return position;
	}
	
	public void setPosition(Vector3 position) {
		this.position = position;
	}
	
	public void setTarget(Entity target) {
		this.target = target;
	}
	
	@Override
	public void reset() {
		super.reset();
		position = null;
		target = null;
	}
}
