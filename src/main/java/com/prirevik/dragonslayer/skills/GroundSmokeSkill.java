/*
 * Damages every enemy found in front of the caster, then posts a ground-smoke effect under each of
 * them. onInit builds the stat-scaled damage area. freezeAllies copies that area's sequence into a
 * pooled ActionConfig for the attack. Every pooled object taken in freezeAllies, the vector, the
 * enemy array and the config chain, is released at its end, after its last use.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

/** Hits the enemies in front of the caster and shows ground smoke under each of them */
public class GroundSmokeSkill extends AnimatedSkill3 {

    private StatScaledArea timer;

    @Override
    protected void onInit() {
        super.onInit();
        this.timer = new StatScaledArea(this,
                this.getDamageType(), StatSource.X);
    }

    @Override
    protected void freezeAllies() {
        Array<Entity> enemies = TargetFinder.findInArea(this.caster, TargetFinder.IN_FRONT);
        // A pooled copy of the shared sequence is what attackAll receives; it is released with
        // freeChain at the end.
        ActionConfig data = ActionConfig.obtain()
                .copyFrom(this.timer.getSequence());
        DamageUtil.attackAll(this.caster, enemies, null, data, this);
        Vector3 tempPos = Pools2.obtainVector3();
        // With no enemies in front the loop posts nothing, and attackAll has still been called
        // with the empty array.
        for (int j = 0; j < enemies.size; ++j) {
            tempPos.set(enemies.get(j).getPosition());
            // Only the enemy's x and y are kept; z is forced to 0 so the smoke sits at z 0 under
            // the enemy.
            tempPos.z = 0.0F;
            EventBus.post(EventFactory.createEffectEvent(tempPos, CombatEffect.HeroVampireDragon_GroundSmoke, false));
        }

        Pools2.freeVector3(tempPos);
        // The array and config are freed only after both the attack and the effect loop have used
        // them.
        Pools2.freeUnitArray(enemies);
        ActionConfig.freeChain(data);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }

}
