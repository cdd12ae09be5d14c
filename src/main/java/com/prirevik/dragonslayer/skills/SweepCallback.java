/*
 * Tween callback that SweepSkill queues after the projectile's return tween. When it runs, it adds
 * the stored drained amount to the caster's own energy.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SweepCallback implements TweenCallback {
    final SweepSkill owner;
    final float damage;
    /**
     * The amount is fixed when the projectile is launched.
     */
    SweepCallback(SweepSkill owner, float soulEater) {
        this.owner = owner;
        damage = soulEater;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        DamageUtil.addEnergy(owner.caster, owner.caster, damage, true);
    }
}
