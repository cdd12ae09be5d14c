package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;

/**
 * Same projectile as DamageProjectileSkill with one extra action appended to the damage chain.
 */
public class ChainedDamageProjectileSkill extends DamageProjectileSkill {

    @Override
    protected void onInit() {
        super.onInit();
        // append an extra action at the end of the damage chain
        ActionConfig action = this.damageEffect.getSequence();
        // Walks to the last link so existing actions stay in place; the chain must have at least
        // one link.
        while(action.getNext() != null) {
            action = action.getNext();
        }
        // The extra scaled action does not count toward the total.
        action.setNext(ActionConfig.forTypeAlt(getDamageType(), getScaledA()).setActive(false));
    }
}
