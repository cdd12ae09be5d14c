/*
 * Water spout attack that strikes one target four times over the cast. freezeAllies posts the base
 * effect and sound, then fires the first spout at once. onTimeAdvanced counts down spoutTimer and
 * fires the rest, and hasPendingTasks stays true while spouts remain. activate and resetState
 * clear the counters.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.enummap.Pools2;

public class WaterSpoutSkill extends AnimatedSkill3 {
    private StatScaledArea statArea;
    /**
     * Number of spouts still to fire, counting down from 4; its value also picks each spout's
     * offset.
     */
    private int spoutIndex;
    /**
     * Ticks until the next spout, reset after each spout to a third of the cast ticks.
     */
    private long spoutTimer;

    @Override
    protected void onInit() {
        super.onInit();
        statArea = new StatScaledArea(this, getDamageType(), StatSource.X);
    }

    @Override
    protected boolean activate() {
        boolean canBegin = super.activate();
        spoutIndex = 0;
        spoutTimer = 0;
        return canBegin;
    }

    @Override
    protected void freezeAllies() {
        // A missing or dead target triggers a new aim, and if none is found no spouts start.
        if (target == null || target.getHp() <= 0) {
            aimAtTarget();
            if (target == null) {
                return;
            }
        }

        EventBus.post(EventFactory.create(
                target.getPosition(),
                CombatEffect.HeroAquaticMan_Skill2WaterSpoutBase,
                false,
                getCastTicks()));
        EventBus.post(EventFactory.create(
                target,
                SoundEvent.hero_aquatic_man_skill2_swirl.pickVariant().getAssetPath()));

        // Because this is set to 4 before the first spawn, the offsets are used in the order 4, 3,
        // 2, 1.
        spoutIndex = 4;
        spawnSpout();
    }

    private void spawnSpout() {
        // If the target dies, the remaining spouts are not spawned. spoutIndex is cleared so
        // pending tasks stop reporting true.
        if (target == null || target.getHp() <= 0) {
            spoutIndex = 0;
            return;
        }

        // Each spout copies the area afresh, so the damage follows getScaledA at that moment.
        ActionConfig damage = ActionConfig.obtain().copyFrom(statArea.getSequence());
        DamageUtil.attackUnit(caster, target, null, damage, this);
        ActionConfig.freeChain(damage);

        Vector3 spoutPos = Pools2.obtainVector3().set(target.getPosition());
        switch (spoutIndex) {
            case 1:
                spoutPos.add(-120, 40, 0);
                break;
            case 2:
                spoutPos.add(40, -40, 0);
                break;
            case 3:
                spoutPos.add(-40, -40, 0);
                break;
            case 4:
                spoutPos.add(120, 40, 0);
                break;
        }

        EventBus.post(EventFactory.createEffectEvent(
                spoutPos,
                CombatEffect.HeroAquaticMan_Skill2WaterSpoutSingle,
                false));
        EventBus.post(EventFactory.create(
                target,
                SoundEvent.hero_aquatic_man_skill2_spout.pickVariant().getAssetPath()));
        Pools2.freeVector3(spoutPos);

        spoutIndex--;
        // Example with 300 cast ticks: the timer becomes 100, and the next spout fires on the
        // update that pushes the timer below zero.
        spoutTimer = getCastTicks() / 3;
    }

    @Override
    protected void onTimeAdvanced(long ticks) {
        if (spoutIndex > 0) {
            spoutTimer -= ticks;
            // The check is strictly below zero, so a timer that reaches exactly zero waits for one
            // more update.
            if (spoutTimer < 0) {
                spawnSpout();
            }
        }
        super.onTimeAdvanced(ticks);
    }

    @Override
    protected boolean hasPendingTasks() {
        return spoutIndex > 0 ? true : super.hasPendingTasks();
    }

    @Override
    protected void resetState() {
        super.resetState();
        spoutIndex = 0;
        spoutTimer = 0;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
