/*
 * Single-target lightning. Activation succeeds only if the base accepts it and a nearest target
 * exists. That stored target is then struck on every handled animation event with a 1.3-scaled
 * bolt effect and one attack.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;

public class Skill3Lightning extends AnimatedSkill {

	private static final Array<String> EVENT_NAMES = new Array<>();

	static {
		EVENT_NAMES.add("skill3_start");
		EVENT_NAMES.add("skill3_cycle");
		EVENT_NAMES.add("skill3_end");
	}

	@Override
	protected boolean activate() {
		boolean ret = super.activate();
		
		if (ret) {
			// The target is fixed for the whole cast. handleEvent uses it without a null check,
			// which this test allows.
			target = AiDispatcher.findNearestTarget(caster);
			if (target == null) {
				ret = false;
			} else {
				ret = true;
			}
		}
		
		return ret;
	}

	@Override
	protected void handleEvent(Event event) {
		// Skips the strike once the target's hp has fallen below zero.
		if (target.getHp() < 0) {
			return;
		}

		Vector3 pos = Pools2.obtainVector3().set(target.getPosition());
		// The offset grows with the effect's 1.3 scale: 600 * 1.3 = 780 above the target.
		pos.z += 600 * 1.3f;
		EventBus.post(EventFactory.create(pos, CombatEffect.HeroElectroYeti_Verlightning, false, 500L).setScale(1.3f));
		Pools2.freeVector3(pos);

		ActionConfig attackStats = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
		DamageUtil.attackUnit(caster, target, attackStats, this);
		ActionConfig.freeChain(attackStats);
	}

	@Override
	protected Array<String> getAnimationSequence() {
		return EVENT_NAMES;
	}
}
