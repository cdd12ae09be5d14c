/*
 * Skill that only holds an animation name and a duration for other code to read; activate always
 * returns false, so tryActivate never sets a cooldown, grants energy or posts an event for it.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;

public class AnimationSkill extends SkillBase {

	private AnimationName animation;
    private long duration;

	@Override
	protected boolean activate() {
		return false;
	}

	@Override
	protected void onInit() {
	}
	
	public AnimationName getAnimation() {
		return animation;
	}

    public void setAnimation( AnimationName animation){
        this.animation = animation;
    }

	public long getDuration() {
		return this.duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	
}
