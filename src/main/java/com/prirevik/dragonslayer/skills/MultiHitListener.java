/*
 * Deals MultiHitSkill's damage to the single unit a projectile hits, and does nothing when it hits
 * no unit.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class MultiHitListener extends ObjectListener {
    final MultiHitSkill owner;
	    
    MultiHitListener(MultiHitSkill owner, Entity entity) {
       super(entity);
       this.owner = owner;
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 targetPoint) {
         if (target != null) {
			// A pooled copy of the damage sequence is passed to attackUnit and freed afterwards,
			// so the template held in owner.damage is never handed over.
			ActionConfig config = ActionConfig.obtain().copyFrom(owner.damage.getSequence());
	        DamageUtil.attackUnit(owner.caster, target, config, owner); 
	        ActionConfig.freeChain(config);
	     }
    }

}
