/*
 * Runnable that cancels one skill, run directly or deferred by SkillBase.cancel: it clears
 * casting, removes each pending action from the caster by timestamp, empties the list, then calls
 * onCancel and resetState and posts a CANCELLED ability event.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class CancelTask implements Runnable {

	final SkillBase skill;

	CancelTask(SkillBase skill) {
		this.skill = skill;
	}

	@Override
	public void run() {
		this.skill.casting = false;

		for (int i = 0; i < this.skill.pendingTasks.size; i++) {
			this.skill.caster.removeActionById(this.skill.pendingTasks.get(i), true);
		}

		this.skill.pendingTasks.clear();
		this.skill.onCancel();
		this.skill.resetState();
		EventBus.post(EventFactory.createAbilityEvent(this.skill.caster, this.skill, AbilityEventType.CANCELLED));
	}

}
