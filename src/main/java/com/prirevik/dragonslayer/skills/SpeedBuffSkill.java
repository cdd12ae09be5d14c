/*
 * Skill that serves a fixed map of movement and skill speed multipliers through
 * ItemMultiplierSource, and whose freezeAllies launches one projectile at the nearest enemy; the
 * SpeedDebuffEffect listener applies STAT_DEBUFF on hit.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class SpeedBuffSkill extends AnimatedSkill3 implements ItemMultiplierSource {

	private ObjectListener hitHandler;
	private StatScaledArea timer;
	private ObjectMap<ItemStat, Float> speedModifiers = new ObjectMap<ItemStat, Float>();

	@Override
	protected void onInit() {
		super.onInit();
		
		// Both values are read once here from the Y and Z stats for the caster's unit info, so
		// later changes there don't reach the map.
		this.speedModifiers.put(ItemStat.MOVEMENT_SPEED_MODIFIER, this.getMovementSpeedModifier());
		this.speedModifiers.put(ItemStat.SKILLS_SPEED_MODIFIER, this.getSkillsSpeedModifier());
		this.timer = new StatScaledArea(this, this.getDamageType(), StatSource.X);
		this.hitHandler = new SpeedDebuffEffect(this, this.caster);
	}

	@Override
	protected void freezeAllies() {
		UnitActor enemy =  AiDispatcher.findNearestTarget(this.caster);
		// Without a nearest enemy no projectile is launched.
		if(enemy != null) {
			ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitHandler, SkillStats.getProjectileType(this.skillType), enemy, null, this.timer);
		}
	}
	
	@Override
	public ObjectMap<ItemStat, Float> getItemMultipliers() {
		// Returns the skill's own map rather than a copy, so changes by callers affect it.
		return this.speedModifiers;
	}

	@Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}
}
