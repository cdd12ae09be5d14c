/*
 * Picks the living unit with the lowest absolute hp among the enemies in the area and the caster's
 * allies, excluding the caster, stores it as target and starts the animation. If there is no
 * candidate, activate returns false and nothing plays. On each trigger the target is healed if it
 * is an ally and attacked otherwise. A target that has died since activation is left alone.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

import java.util.Iterator;

public class LowestHealthAttackSkill extends AnimatedSkill3 {
    @Override
    protected boolean activate() {
        Array<Entity> enemies = TargetFinder.findInArea((Entity)this.caster);
        Array<Entity> allies = TargetFinder.findAllies(this.caster);
        float lowestHp = Float.MAX_VALUE;
        Entity weakest = null;

        Entity candidate;
        float hp;
        // The update clause copies candidate into weakest on every pass, and the else branch
        // resets candidate to weakest first, so weakest changes only on a new minimum. For enemies
        // at hp 50 then 80, the second pass restores the hp 50 enemy.
        for(Iterator enemyIterator = enemies.iterator(); enemyIterator.hasNext(); weakest = candidate) {
            candidate = (Entity)enemyIterator.next();
            hp = candidate.getHp();
            if (hp > 0.0F && hp < lowestHp) {
                lowestHp = hp;
            } else {
                candidate = weakest;
            }
        }

        Iterator allyIterator = allies.iterator();

        while(allyIterator.hasNext()) {
            Entity ally = (Entity)allyIterator.next();
            // Allies are compared against the lowest enemy hp, and the test is strict, so an enemy
            // wins a tie.
            if (ally != this.caster) {
                hp = ally.getHp();
                if (hp > 0.0F && hp < lowestHp) {
                    weakest = ally;
                    lowestHp = hp;
                }
            }
        }

        Pools2.freeUnitArray(enemies);
        Pools2.freeUnitArray(allies);
        if (weakest == null) {
            return false;
        } else {
            this.target = weakest;
            return super.activate();
        }
    }

    @Override
    protected void freezeAllies() {
        // Checks the target's hp again at trigger time, since the target can die between
        // activation and the trigger.
        if (this.target.getHp() <= 0.0F) {
        } else if (TargetFinder.isAlly(this.caster, this.target)) {
            // The heal amount comes from getMovementSpeedModifier, and the attack amount below
            // from getScaledA; each config is freed right after its one call.
            ActionConfig healConfig = ActionConfig.trueHeal(this.getMovementSpeedModifier()).setType(this.getDamageType());
            DamageUtil.heal(this.caster, this.target, healConfig, this);
            ActionConfig.freeChain(healConfig);
        } else {
            ActionConfig attackConfig = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
            DamageUtil.attackUnit(this.caster, this.target, null, attackConfig, this);
            ActionConfig.freeChain(attackConfig);
        }

    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
