/*
 * Carries an ability and the kind of event it raised, on top of the entity, position and target
 * from PositionedEntityAction.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.skills.SkillBase;

/**
 * An Action with a target and an Ability.
 */
public class AbilityEventAction extends PositionedEntityAction {

	public AbilityEventAction() {
	}

	private SkillBase ability;
	
	private AbilityEventType eventType;
	
	/**
	 * The parent reset runs first, then both fields are nulled, so a reused instance starts empty.
	 */
	@Override
	public void reset() {
		super.reset();
		this.ability = null;
		this.eventType = null;
	}

	/**
     * This Action's ability
     */
    public void setAbility(SkillBase ability) {
        this.ability = ability;
    }
	
	/**
	 * This Action's ability
	 */
	public SkillBase getAbility() {
		return ability;
	}
	
	public void setEventType(AbilityEventType eventType) {
		this.eventType = eventType;
	}
	
	public AbilityEventType getEventType() {
		return eventType;
	}
}
