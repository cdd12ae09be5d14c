/*
 * On each progress tick of the charge projectile, strikes every collected target the projectile
 * has passed. For each, it deals damage from the skill's targeter config, drops the unit's
 * actions, and pushes it 300 along the caster's facing when in range. It then clamps the unit to
 * the battlefield and plays a hit reaction. Struck units go into the skill's hitUnits, so each is
 * struck once per launch.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.NoOpListener;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class Skill1HitListener extends NoOpListener {
    
    final Skill1ChargeSkill skill;
    
    Skill1HitListener(Skill1ChargeSkill skill, Entity entity) {
        super(entity);
        this.skill = skill;
    }
    
    @Override
    public void onProgress(Spawn spawn, float totalProgress, float elapsed) {
        for (Entity e : skill.targets) {
            if (e == null || skill.hitUnits.contains(e, true)) {
                continue;
            }

            // only hit units the projectile has already passed in its facing direction
            if (spawn.getPosition().x <= e.getPosition().x && AiDispatcher.getFacing(spawn) == Side.RIGHT) {
                continue;
            }
            if (spawn.getPosition().x >= e.getPosition().x && AiDispatcher.getFacing(spawn) == Side.LEFT) {
                continue;
            }

            // A fresh copy is used for the attack and then freed, so the targeter's own config is
            // left unchanged.
            ActionConfig attackStats = ActionConfig.obtain().copyFrom(skill.targeter.getSequence());
            DamageUtil.attackUnit(skill.caster, e, attackStats, skill);
            ActionConfig.freeChain(attackStats);

            UnitActor unit = (UnitActor) e;
            // The unit's current and queued actions are cleared first, so the hit reaction added
            // below is not queued behind them.
            e.removeAllActions(false);
            e.processQueuedActions(false);
            // The push follows the caster's facing, not the projectile's: +300 facing right, -300
            // otherwise. It only happens when isInRange holds.
            if (AiDispatcher.getFacing(skill.caster) == Side.RIGHT && skill.isInRange(unit)) {
                unit.getPosition().x += 300;
            } else if (skill.isInRange(unit)) {
                unit.getPosition().x -= 300;
            }
            
            AiDispatcher.clampToBattlefield(unit.getPosition()); //keep units from getting pushed off the bounds of the battlefield

            e.addAction(EffectFactory.createRepeatingEffect(e, AnimationName.hit, 1));
            // Converts seconds to milliseconds. A 0.5 s hit animation gives 500, so a 300 ms delay
            // is added and the unit is held for 800 ms in total.
            long duration = (long) (e.getShape().getAnimationDurationType(AnimationName.hit) * 1000);
            if (duration < 800) {
                e.addAction(EffectFactory.createDelayedEffect(e, 800 - duration));
            }
            skill.hitUnits.add(e);
       }        
    }
}
