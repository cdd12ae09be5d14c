/*
 * Handles hits from StunSkill3's projectiles. A hit on a non-null target copies the owner's
 * damageEffect sequence into a pooled config, damages the target with it, then tries a stun at the
 * owner's level for the SkillStats duration. The config is freed after both calls. A hit with a
 * null target does nothing. It reads the owner's fields directly, so the owner's onInit must have
 * set damageEffect before any hit arrives.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class StunHitHandler extends ObjectListener {

    final StunSkill3 owner;

    StunHitHandler(StunSkill3 owner, Entity actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 where) {
        if (target != null) {
            ActionConfig effect = ActionConfig.obtain()
                    .copyFrom(this.owner.damageEffect.getSequence());
            DamageUtil.attackUnit(this.owner.caster, target, null,
                    effect, this.owner);

            EffectApplier.tryApply(this.owner.caster, target,
                    StatusEffect2.STUN, this.owner.level, 0L,
                    (long) SkillStats.getDuration(this.owner.skillType, this.owner.caster.getUnitInfo()), this.owner);
            ActionConfig.freeChain(effect);
        }
    }
}
