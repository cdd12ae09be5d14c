/*
 * Projectile skill that acts as its own ActionSource: the projectile is launched with this skill
 * passed where the other skills pass a targeter. getSequence returns a two-link chain built once
 * in onInit. The first link uses the caster's attack damage scaled by getStatK, and the second
 * uses getScaledA.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

public class Skill2DamageSkill extends AnimatedSkill3 implements ActionSource {
	
    private ActionConfig attackHandle;
    private ObjectListener effectHandler;
	
	@Override
    protected void onInit() {
	    super.onInit();
	    attackHandle = ActionConfig.forType(SkillStats.getDamageType(skillType), caster.getStat(ItemStat.ATTACK_DAMAGE)).setScale(getStatK());
	    attackHandle.setNext(ActionConfig.forType(SkillStats.getDamageType(skillType), getScaledA()));
    	effectHandler = new ObjectListener(caster);
    }

	@Override
	protected void freezeAllies() {
    	this.target = AiDispatcher.findNearestTargetInFront(this.caster);
    	if (target == null) {
    		return;
    	}
    	ProjectileSpawns.spawnAndLaunch(this.caster, null, effectHandler, SkillStats.getProjectileType(skillType), target, null, this);
    }
	
    @Override
	protected String getAnimationName() {
		return AnimationName.skill2.name();
	}

    @Override
    public SkillBase getAction() {
	    return this;
    }

	@Override
    public ActionConfig getSequence() {
		// Amounts are re-read on every call, so stat changes after onInit reach later hits. The
		// scale set in onInit is not refreshed.
		attackHandle.setAmount(caster.getStat(ItemStat.ATTACK_DAMAGE));
		attackHandle.getNext().setAmount(getScaledA());
		
	    return attackHandle;
    }
	
}
