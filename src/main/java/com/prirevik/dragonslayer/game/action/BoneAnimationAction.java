/*
 * Describes an animation tied to one bone of an entity, with its combat effect source, duration,
 * offset and scale. Setters return this so calls can be chained, and reset returns the pooled
 * offset vector before clearing the rest.
 */
package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An action for an animation on some bone of some entity.
 */
public class BoneAnimationAction extends PositionedEntityAction {

	private CombatEffect source;
	
	private long duration;
	
	// Pooled vector, freed again on reset
	private Vector3 offset;
	
	private float scale = 1f;
	
	private Entity entity2;
	private Bone bone;
	
	/** Whether this action has been marked active */
	private boolean active;
	
	@Override
	public void reset() {
		super.reset();
		source = null;
		duration = 0;
		// Frees the offset only when one was obtained, then nulls it so a second reset has nothing
		// left to free.
		if (offset != null) {
			Pools2.freeVector3(offset);
		}
		offset = null;
		// Scale goes back to 1, the same default as the field initializer, not to 0.
		scale = 1f;
		entity2 = null;
		bone = null;
		active = false;
	}

	public CombatEffect getSource() {
		return source;
	}

	public BoneAnimationAction setSource(CombatEffect source) {
		this.source = source;
		return this;
	}

	public long getDuration() {
		return duration;
	}

	public BoneAnimationAction setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public Vector3 getOffset() {
		return offset;
	}

	/**
	 * Copies the argument into a vector taken from Pools2 on first use, so the caller keeps its
	 * own vector and later calls reuse the same pooled one.
	 */
	public BoneAnimationAction setOffset(Vector3 offset) {
		if (this.offset == null) {
			this.offset = Pools2.obtainVector3();
		}
		this.offset.set(offset);
		return this;
	}

	public float getScale() {
		return scale;
	}

	public BoneAnimationAction setScale(float scale) {
		this.scale = scale;
		return this;
	}
	
	public Bone getBone() {
		return bone;
	}
	
	public Entity getEntity2() {
		return entity2;
	}
	
	public BoneAnimationAction setEntityAndBone(Entity entity, Bone bone) {
		this.entity2 = entity;
		this.bone = bone;
		return this;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public BoneAnimationAction setActive(boolean active) {
		this.active = active;
		return this;
	}
}
