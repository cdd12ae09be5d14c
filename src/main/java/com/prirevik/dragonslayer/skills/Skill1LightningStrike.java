/*
 * Electric strike skill driven by animation events. On the cloud event it places a cloud effect
 * over the mean x of all enemies. On each handled event it drops a lightning effect on every
 * enemy, then makes one combined attack on all of them. The enemy set is re-read on every event
 * rather than kept between them.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Lightning strikes every enemy target of the unit.
 */
public class Skill1LightningStrike extends AnimatedSkill {

	/**
	 * Filled once in the static block and returned by getAnimationSequence as the same instance
	 * for every skill object, so it must not be modified.
	 */
	private static final Array<String> EVENT_NAMES = new Array<>();

	static {
		EVENT_NAMES.add("skill1_start");
		EVENT_NAMES.add("skill1_cycle");
		EVENT_NAMES.add("skill1_end");
	}

	@Override
	protected void onEvent(Event event) {
		super.onEvent(event);
		String eventName = event.getData().getName();
		if (eventName.equals("vfx_skill1_start_cloud")) {
			Array<Entity> targets = TargetFinder.findWithFilter(caster, TargetFinder.ENEMY);
			// With no enemies there is no cloud, and the division below never sees a zero count.
			if (targets.size == 0) {
				return;
			}
			float x = 0;
			for (Entity entity : targets) {
				x += entity.getPosition().x;
			}
			// Mean x: enemies at 100 and 300 place the cloud at 200. Height and depth are fixed
			// values, not taken from any unit.
			x = x / targets.size;
			Vector3 pos = Pools2.obtainVector3().set(x, ArenaConstants.ARENA_BOUNDS.y, 1050);
			EventBus.post(EventFactory.createEffectEvent(pos, CombatEffect.HeroElectroYeti_cloudlightning, false));
			Pools2.freeVector3(pos);
			Pools2.freeUnitArray(targets);
		}
	}

	@Override
	protected void handleEvent(Event event) {
		Array<Entity> targets = TargetFinder.findWithFilter(caster, TargetFinder.ENEMY);
		for (int i = 0; i < targets.size; i++) {
			Entity entity = targets.get(i);
			Vector3 pos = Pools2.obtainVector3().set(entity.getPosition());
			// Each bolt appears 600 above its enemy.
			pos.z += 600;

			EventBus.post(EventFactory.create(pos, CombatEffect.HeroElectroYeti_Verlightning, false, 500L));

			Pools2.freeVector3(pos);
		}
		ActionConfig attackStats = ActionConfig.forTypeNoStop(getDamageType(), SkillStats.getX(skillType, caster.getUnitInfo()));
		// One attack call covers all enemies, using the amount SkillStats.getX gives for this
		// skill and caster. The config is freed right after.
		DamageUtil.attackAll(caster, targets, null, attackStats, this);
		Pools2.freeUnitArray(targets);
		ActionConfig.freeChain(attackStats);
	}

	@Override
	protected Array<String> getAnimationSequence() {
		return EVENT_NAMES;
	}
}
