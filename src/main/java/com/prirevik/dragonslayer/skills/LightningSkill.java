/*
 * Strikes the nearest enemy in front of the caster with a lightning bolt. freezeAllies places a
 * LIGHTNING spawn midway between the caster's offset position and the target, aimed at the target.
 * It then applies the area damage at once through DamageUtil rather than waiting for a hit
 * callback.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class LightningSkill extends AnimatedSkill3 {

	protected StatScaledArea damage;
	
	@Override
	protected void onInit() {
		super.onInit();
		// Damage is the caster's attack damage stat scaled by getStatK().
		damage = new StatScaledArea(this, ActionConfig.forType(SkillStats.getDamageType(skillType), caster.getStat(ItemStat.ATTACK_DAMAGE)).setScale(getStatK()), StatSource.ATTACK_DAMAGE);
	}
	
	@Override
	protected void freezeAllies() {
		target = AiDispatcher.findNearestTargetInFront(caster);
		if (target != null) {
			Spawn spawn = new Spawn(caster.getContext());
			spawn.setRenderer(damage);
			spawn.setCard(EffectType.LIGHTNING);	
			spawn.addAction(EffectFactory.createDelayedEffect(spawn, 440));
			spawn.addAction(EffectFactory.createMarkerEffect(spawn));						
			spawn.setPosition(caster.getPosition());
			// The direction vector is measured from the offset position, so the midpoint lies
			// between that point and the target, not between the caster's origin and the target.
			ProjectileSpawns.applySpawnOffset(caster, spawn);			
			Vector3 direction = Pools2.obtainVector3().set(target.getPosition()).sub(spawn.getPosition());			
			spawn.setSpawnPoint(spawn.getPosition());
			spawn.setTargetPoint(target.getPosition());
			// The heading is computed from the offset start position, before the bolt is moved.
			spawn.setHeading(AiDispatcher.angleBetweenUnits(spawn, target));
			// place the bolt halfway between the caster and the target
			direction.scl(0.5f);
			// For example, a start at x 100 and a target at x 500 give a direction of 400, halved
			// to 200, so the bolt sits at x 300.
			spawn.setPosition(spawn.getPosition().x + direction.x, spawn.getPosition().y + direction.y, spawn.getPosition().z + direction.z);
			caster.getContext().addSpawn(spawn);			
			DamageUtil.applyAreaEffect(caster, spawn, target, target.getPosition(), true, damage);				
			Pools2.freeVector3(direction);
		}
	}

	
	@Override
	protected String getAnimationName() {
		return AnimationName.attack.name();
	}

}
