/*
 * The last step of ZombieSquireRevive. It restores the caster's hp, then removes the STEADFAST,
 * UNTARGETABLE and ZOMBIE_SQUIRE_REVIVE effects that the revive left on it.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReviveCallback implements TweenCallback {
    final ZombieSquireRevive owner;

    ReviveCallback(ZombieSquireRevive skill) {
        super();
        this.owner = skill;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // hp is set to the scaled A, not added to the caster's current hp.
        this.owner.caster.setHp(this.owner.getScaledA());
        this.owner.caster.removeEffectsOfType(StatusEffect2.STEADFAST);
        this.owner.caster.removeEffectsOfType(StatusEffect2.UNTARGETABLE);
        this.owner.caster.removeEffectsOfType(StatusEffect2.ZOMBIE_SQUIRE_REVIVE);
    }
}
