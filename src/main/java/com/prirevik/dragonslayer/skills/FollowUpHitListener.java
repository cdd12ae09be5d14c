/*
 * Runs when the FollowUpSkill projectile hits. It damages every entity found around the
 * projectile's own position and gives each of them a damage-over-time effect for the skill's
 * duration. It reads the skill's damage template and area stat through its owner reference.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class FollowUpHitListener extends ObjectListener {
    final FollowUpSkill owner;
	    
    FollowUpHitListener(FollowUpSkill owner, Entity entity) {
       super(entity);
       this.owner = owner;
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 targetPoint) {
       // The area is centred on the spawn rather than the hit unit, so the blast still happens
       // when the projectile lands with no unit.
       TargetFilter filter = TargetFilter.obtain(spawn.getPosition(), owner.getStatK());
	   Array<Entity> targets = TargetFinder.findInArea(owner.caster, filter);     
       if (targets != null) {
	       ActionConfig config = ActionConfig.obtain().copyFrom(owner.damage.getSequence());
	       DamageUtil.attackAll(owner.caster, targets, config, owner); 	       
	       // Every entity in targets is passed to tryApply, including any the hit has just killed.
	       for (Entity enemy : targets) {
	          EffectApplier.tryApply(owner.caster, enemy, StatusEffect2.DOT, owner.level, 0L, (long) SkillStats.getDuration(owner.skillType, owner.caster.getUnitInfo()), owner.getAction());
	       }
	       ActionConfig.freeChain(config);
	       Pools2.freeUnitArray(targets);
       }
    }

}
