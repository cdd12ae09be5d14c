/*
 * Hit listener for DualEffectSkill. It picks the damage config by the target's health share,
 * records the choice on the skill, and attacks. If the target's hp is zero or lower afterwards, it
 * grants the caster energy.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class ThresholdEffectListener extends ObjectListener {

    final DualEffectSkill skill;

    ThresholdEffectListener(DualEffectSkill skill, Entity owner) {
        super(owner);
        this.skill = skill;
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 hitPosition) {
        ActionConfig config;
        if (target != null) {
            // Targets at or below 30% health take the low-health hit.
            if (target.getHp() / target.getMaxHp() <= 0.3f) {
                // A pooled copy is used so the area's own config is left untouched when the copy
                // is freed below.
                config = ActionConfig.obtain().copyFrom(this.skill.lowHealthArea.getSequence());
                this.skill.lowHealthHit = true;
            } else {
                config = ActionConfig.obtain().copyFrom(this.skill.normalArea.getSequence());
                this.skill.lowHealthHit = false;
            }
            DamageUtil.attackUnit(this.skill.caster, target, null, config, this.skill);
            // Hp is checked after the attack, so energy is granted only when this hit brought the
            // target to zero or lower.
            if (target.getHp() <= 0.0f) {
                DamageUtil.addEnergy(this.skill.caster, this.skill.caster, this.skill.getSkillsSpeedModifier(), true);
            }
            ActionConfig.freeChain(config);
        }
    }
}
