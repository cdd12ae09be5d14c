/*
 * Tween callback that heals the caster by the same half-share as VampireHealCallback while the
 * caster is alive. It then posts a heal event for twice that share, which covers both strikes.
 * E.g. amount 100 with modifier 0.3 adds 15 HP and reports 30, with the owner as the action
 * source.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class VampireHealEffectCallback implements TweenCallback {

    final float amount;
    final VampireDragonSkill owner;

    VampireHealEffectCallback(VampireDragonSkill owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> tween) {
        if (this.owner.caster.getHp() > 0.0F) {
            float health = this.amount / 2.0F * this.owner.getMovementSpeedModifier();
            float nextHealth = this.owner.caster.getHp() + health;
            this.owner.caster.setHp(nextHealth);
            EventBus.post(EventFactory.createHealEvent(this.owner.caster,
                    this.owner.caster, (float) ((double) health * 2.0D),
                    this.owner.getAction()));
        }
    }
}
