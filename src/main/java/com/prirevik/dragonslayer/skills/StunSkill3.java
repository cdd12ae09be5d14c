/*
 * Projectile skill whose hits damage and stun the target. onInit replaces the damage area and
 * listener after the base init, so the projectiles use StunHitHandler.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;

/** Projectile skill whose hits damage and stun the target */
public class StunSkill3 extends WraithProjectileSkill {

    @Override
    protected void onInit() {
        super.onInit();
        this.damageEffect = new StatScaledArea(this, this.getDamageType(), StatSource.X);
        this.listener = new StunHitHandler(this, this.caster);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }

}
