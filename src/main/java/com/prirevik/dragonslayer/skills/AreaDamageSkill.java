/*
 * Deals one burst of area damage around the current target when freezeAllies runs: it gathers
 * entities around the target's position, hits them all with a pooled damage config, then returns
 * the pooled array and config.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

public class AreaDamageSkill extends AnimatedSkill3 {

	@Override
	protected void freezeAllies() {
		ActionConfig damageType = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
		// The area is centred on the target's position, not the caster's, with getStatK() passed
		// as the area argument.
		Array<Entity> enemies = TargetFinder.findInAreaAt(caster, target.getPosition(), getStatK());
		DamageUtil.attackAll(caster, enemies, null,  damageType, this);
		Pools2.freeUnitArray(enemies);
		ActionConfig.freeChain(damageType);
	}
	@Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}
}
