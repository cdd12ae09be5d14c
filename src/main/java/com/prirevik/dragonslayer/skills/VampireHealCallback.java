/*
 * Tween callback that heals the owner's caster by half of the given amount times
 * getMovementSpeedModifier, and only while the caster is alive. E.g. amount 100 with modifier 0.3
 * adds 15; two strikes together add 30. It posts no event.
 */
package com.prirevik.dragonslayer.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class VampireHealCallback implements TweenCallback {

    final float amount;
    final VampireDragonSkill owner;

    VampireHealCallback(VampireDragonSkill owner, float amount) {
        this.owner = owner; 
        this.amount = amount;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> tween) {
        if (this.owner.caster.getHp() > 0.0F) {
            float health = this.amount / 2.0F
                    * this.owner.getMovementSpeedModifier()
                    + this.owner.caster.getHp();
            this.owner.caster.setHp(health);
        }

    }
}
