/*
 * Bridges Spine animation events to AnimationDrivenSkill. For any event whose name ends with
 * trigger_effect, it runs the skill's heal, warns if the skill is not casting, then posts an
 * animation ability event.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class TriggerEffectListener extends AnimationStateAdapter {

	final AnimationDrivenSkill owner;

	TriggerEffectListener(AnimationDrivenSkill skill) {
		this.owner = skill;
	}

	@Override
	public void event(TrackEntry trackEntry, Event event) {
		String name = event.getData().getName();
		if (name.endsWith("trigger_effect")) {
			owner.triggerEffect();
			// The heal has already run by this point. The warning only reports a listener still
			// attached after casting stopped.
			if (!owner.isCasting()) {
				SkillBase.LOG.warn("trigger_effect event listener for " + owner.skillType + " was invoked but the skill is not updating. Listener may have not been removed");
			}
			EventBus.post(EventFactory.createAbilityEvent(owner.caster, owner, AbilityEventType.ANIMATION_EVENT));
		}
    }
}
