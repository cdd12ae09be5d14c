/*
 * Stuns each of SweepStunSkill's targets once as the moving spawn passes it, checking positions on
 * every progress update.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class SweepStunListener extends ObjectListener {
    final SweepStunSkill owner;
	    
    SweepStunListener(SweepStunSkill owner, Entity entity) {
       super(entity);
       this.owner = owner;
    }

    @Override
    public void onProgress(Spawn spawn, float from, float to) {      
    	for (Entity target : owner.targets) {
    		if (target != null && !owner.hitTargets.contains(target, true)) {
    			// Passed means strictly beyond the target in the spawn's facing: facing left with
    			// the target at x 200, a spawn at x 190 triggers and one at x 200 does not.
    			if (!(((spawn.getPosition().x <= target.getPosition().x) && AiDispatcher.getFacing(spawn) == Side.RIGHT)) && !((spawn.getPosition().x >= target.getPosition().x) && AiDispatcher.getFacing(spawn) == Side.LEFT)) {
    				// Targets carrying TUTORIAL_BUFF get no stun but are still added to hitTargets
    				// below, so they are not checked again.
    				if (!target.hasEffect(StatusEffect2.TUTORIAL_BUFF)) {
    					EffectApplier.tryApply(owner.caster, target, StatusEffect2.STUN, owner.level, 0L, (long) SkillStats.getDuration(owner.skillType, owner.caster.getUnitInfo()), owner);
    				}
    				owner.hitTargets.add(target);
    			}
    		}
    	}
    }
}
