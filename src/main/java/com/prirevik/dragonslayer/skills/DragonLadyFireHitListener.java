/*
 * Handles the impact of the fire projectile that DragonLadyFireSkill launches. When the projectile
 * hits a unit, every entity found around that unit's position is damaged with a pooled copy of the
 * skill's damage sequence. Those still alive afterwards are stunned for the skill's duration. The
 * explosion particle event is posted on every hit, including one with no target.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class DragonLadyFireHitListener extends ObjectListener {

	final DragonLadyFireSkill owner;
	    
    DragonLadyFireHitListener(DragonLadyFireSkill owner, Entity entity) {
       super(entity);
       this.owner = owner;
    }
    
    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 targetPoint) {
       super.onHit(spawn, target, targetPoint);
       // A null target means the projectile landed without touching a unit: the area damage and
       // stun are skipped, but the explosion still plays.
       if (target != null) {
	       TargetFilter filter = TargetFilter.obtain(target.getPosition(), owner.getStatK());
	       Array<Entity> enemies = TargetFinder.findInArea(owner.caster, filter);       
	       ActionConfig config = ActionConfig.obtain().copyFrom(owner.damage.getSequence());
	       DamageUtil.attackAll(owner.caster, enemies, null,  config, owner);     
	       for (Entity enemy : enemies) {     
	          // Damage is applied before this check, so units killed by the blast receive no stun.
	          if (enemy.getHp() > 0) {
	             EffectApplier.tryApply(owner.caster, enemy, StatusEffect2.STUN, owner.level, 0L, (long) SkillStats.getDuration(owner.skillType, owner.caster.getUnitInfo()), owner);
	          }
	       }
	       // The three pooled objects are returned only after the stun loop, because that loop
	       // still reads enemies.
	       TargetFilter.release(filter);
	       Pools2.freeUnitArray(enemies);
	       ActionConfig.freeChain(config);
       }
       EventBus.post(EventFactory.createParticleEvent(spawn.getPosition(), CombatEffect.HeroDragonLady_fireworks_explosion, false, true));
    }
}
