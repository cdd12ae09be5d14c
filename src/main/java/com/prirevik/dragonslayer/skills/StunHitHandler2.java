/*
 * Hit listener for VolleySkill projectiles. After the base hit handling, a target still above 0 hp
 * receives STUN at the skill's level. The stun lasts the skill's cast ticks, with the skill as
 * source.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class StunHitHandler2 extends ObjectListener {
    final VolleySkill owner;
    StunHitHandler2(VolleySkill owner, Entity caster) {
        super(caster);
        this.owner = owner;
    }
    @Override
    public void onHit(Spawn projectile, Entity target, Vector3 hitLocation) {
        super.onHit(projectile, target, hitLocation);
        // Targets at 0 hp or below, including ones this hit just killed, get no stun.
        if (target.getHp() > 0) {
            EffectApplier.tryApply(owner.caster, target, StatusEffect2.STUN, owner.level, 0, owner.getCastTicks(), owner);
        }
    }
}
