package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.arena.SkillType;

/**
 * Projectile hit listener for BustThroughGroundSkill: hits each living unit it touches with the
 * skill's projectile value and feeds the caster's EnergyBoost, if the caster has that skill.
 */
class HitHandler extends ObjectListener {
    final BustThroughGroundSkill owner;

    HitHandler(BustThroughGroundSkill skill, Entity entity) {
        super(entity);
        owner = skill;
    }

    @Override
    public void onHit(Spawn worldIn, Entity hit, Vector3 pos) {
        // Null hits and units already at zero or below are skipped, so no hit lands on them and
        // no energy is gained.
        if (hit != null && !(hit.getHp() <= 0.0f)) {
            ActionConfig damageInfo = ActionConfig.obtain().copyFrom(owner.damageArea.getSequence());
            DamageUtil.attackUnit(owner.caster, hit, null, damageInfo, owner);
            EnergyBoost energyBoost = (EnergyBoost) owner.caster.findSkill(SkillType.UNSTABLE_UNDERSTUDY_4);
            if (energyBoost != null) {
                energyBoost.addResource();
            }
            // The config is only released after attackUnit and the energy step have both finished
            // using it.
            ActionConfig.freeChain(damageInfo);
        }
    }
}
