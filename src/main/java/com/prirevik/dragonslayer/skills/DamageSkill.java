/*
 * Finds the nearest target and queues one effect chain, then begins casting. The chain is aimed at
 * the target's position when stat K is positive and a projectile type exists, and at the target
 * itself otherwise. onInit builds the damage config from the caster's attack damage, scaled by
 * stat K.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionListener;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.EffectType;

public class DamageSkill extends SkillBase {
    protected StatScaledArea damage;
    protected ActionListener targeting;

    public DamageSkill() {
        super();
    }

    @Override
    protected boolean activate() {
        this.target = AiDispatcher.findNearestTarget(this.caster);
        if (this.target == null) {
            // With no target, nothing is queued and casting does not start.
            return false;
        }

        // Example: K = 1.5 with a projectile type aims at the position captured now. K = 0 or type
        // NONE passes the target entity instead.
        if(this.getStatK() > 0 && SkillStats.getProjectileType(this.skillType) != EffectType.NONE) {
            this.addTask(EffectFactory.createChain(this.caster, null, this.target.getPosition(), SkillStats.getProjectileType(this.skillType), this.targeting, this.damage));
        }
        else {
            this.addTask(EffectFactory.createChain(this.caster, this.target, null, SkillStats.getProjectileType(this.skillType), this.targeting, this.damage));
        }

        this.beginCasting();
        return true;
    }

    @Override
    protected void onInit() {
        // Attack damage is read once here, so later changes to the caster's stat do not reach this
        // config.
        this.damage = new StatScaledArea(this, ActionConfig.forType(SkillStats.getDamageType(this.skillType), this.caster.getStat(ItemStat.ATTACK_DAMAGE)).setScale(this.getStatK()), StatSource.ATTACK_DAMAGE);
    }
}
