/*
 * Handles the ring projectile's impact: it damages every entity found around the hit point, posts
 * the ring-hit visual, and lowers the struck target's energy.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.enummap.Pools2;

class RingHitListener extends ObjectListener {

    final RingHitSkill owner;
    
    RingHitListener(RingHitSkill owner, Entity caster) {
        super(caster);
        this.owner = owner;
    }

    @Override
    public void onHit(Spawn spawn, final Entity target, Vector3 targetPos) {
        // The area radius argument is the owner's getStatK(), and the search is centred on the hit
        // position, not on the target.
        Array<Entity> targets = TargetFinder.findInAreaAt(owner.caster, targetPos, owner.getStatK());
        DamageUtil.attackAll(owner.caster, targets, owner.damageEffect.getSequence(),owner);
        
        EventBus.post(EventFactory.createEffectEvent(target.getPosition(), CombatEffect.HeroVulcanElf_RingHit, false));
        
        // The pooled array is returned once attackAll has used it.
        Pools2.freeUnitArray(targets);
        
        float healFactor = owner.getMovementSpeedModifier();
        
        // Only a target still above zero hp has its energy changed. The value passed is the
        // negated movement speed modifier, so a modifier of 10 passes -10.
        if(target != null && target.getHp() > 0.0F) {
            DamageUtil.addEnergy(owner.caster, target, -healFactor, true);
        }
    }
}
