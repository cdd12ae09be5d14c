/*
 * Channelled charge attack. activate checks that the channel time fits in the skill duration,
 * queues the start, cycle and end animations, and applies STEADFAST and MOON_DRAKE_CHARGING to the
 * caster. A trigger_effect spine event, delivered through ChargeAnimationListener, fires a
 * projectile far ahead of the caster. If the skill resets before that shot and the caster is
 * alive, the shot is fired during the reset. If the skill ends while the charging effect is still
 * present, damage is scaled by the share of the charge that has elapsed.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class ChargeSkill extends SkillBase implements ActionSource {
    /**
     * Cleared in activate and set by fireProjectile; resetState reads it to decide whether the
     * shot still has to be fired.
     */
    private boolean fired;
    /**
     * Damage config handed to the projectile through getSequence. Its amount is restored on each
     * charge and cut down on an early end.
     */
    private ActionConfig chargeStats;
    private ObjectListener chargeEffect;
    private AnimationStateAdapter animationListener;

    @Override
    protected void onInit() {
        animationListener = new ChargeAnimationListener(this);
        chargeEffect = new ObjectListener(caster);
        // Built with the scaled A amount at init; applyCharge sets it again on every activation.
        chargeStats = ActionConfig.forTypeNoStop(getDamageType(), getScaledA());
    }

    protected void fireProjectile() {
        fired = true;
        // Starts from a pooled copy of the caster position, then shifts it by the projectile
        // type's attack offset.
        Vector3 hitLocation = Pools2.obtainVector3().set(caster.getPosition());
        ProjectileSpawns.applyAttackOffset(caster, SkillStats.getProjectileType(skillType), hitLocation);
        // The aim point lies 4000 units along x in the facing direction, so the shot flies across
        // the field instead of at a unit. For example, an offset x of 100 facing left aims at x =
        // -3900.
        if (AiDispatcher.getFacing(caster) == Side.LEFT) {
            hitLocation.x = hitLocation.x - 4000;
        } else {
            hitLocation.x = hitLocation.x + 4000;
        }
        // Only a point is given, with no target entity; this skill is the ActionSource, so the
        // projectile reads chargeStats.
        Spawn laser =
            ProjectileSpawns.spawnAndLaunch(caster, null, chargeEffect, SkillStats.getProjectileType(skillType), null,
                hitLocation,
                this);

        // Queues a chain effect on the projectile, using the gravity of the skill's projectile
        // type.
        laser.addQueuedAction(EffectFactory.createChainEffect(laser, ProjectileStats.getGravity(SkillStats
            .getProjectileType(skillType))));
        // Posts the fire sound at the projectile.
        EventBus.post(EventFactory.create(laser,
                SoundEvent.hero_fairy_dragon_skill1_fire.getAssetPath()));
    }

    @Override
    protected boolean activate() {
        fired = false;
        long skillDuration = SkillStats.getSkillDuration(skillType);
        long skillChannelTime = (long) SkillStats.getDuration(skillType, caster.getUnitInfo());
        // The channel must fit inside the whole skill duration. If it does not, the error is
        // logged and activation fails before any listener or task is added.
        if (skillChannelTime > skillDuration) {
            LOG.error("CHARGE_LENGTH is less than the skill duration, check the skill stats for " +
                    skillType);
            return false;
        }

        AnimationElement shape = caster.getShape();

        // Cycle length is the channel time minus the start animation's length, multiplied by 1000
        // to match. For example, a 3000 channel and a 0.5 start animation give a 2500 cycle.
        long cycleDuration =
            skillChannelTime - (long) (shape.getAnimationDuration("skill1start") * 1000);

        // Added before the animations are queued so their trigger event is heard; resetState
        // removes it.
        shape.animationState.addListener(animationListener);
        addTask(
            EffectFactory.createLoopingLabeledEffect(caster, "skill1start", 1, false));
        addTask(EffectFactory.createLabeledEffect(caster, "skill1cycle", cycleDuration));
        addTask(EffectFactory.createLoopingLabeledEffect(caster, "skill1end", 1, false));

        applyCharge();
        beginCasting();
        return true;
    }

    private void applyCharge() {
        // Restores the full scaled A amount, undoing any cut from an earlier early end.
        chargeStats.setAmount(getScaledA());

        // Both effects last the channel duration. onEnd measures progress from the charging
        // effect's remaining time.
        EffectApplier.apply(
                caster,
                caster,
                StatusEffect2.STEADFAST,
                1,
                0,
                (long) SkillStats.getDuration(skillType, caster.getUnitInfo()),
                this
                );
        EffectApplier.apply(
                caster,
                caster,
                StatusEffect2.MOON_DRAKE_CHARGING,
                1,
                0,
                (long) SkillStats.getDuration(skillType, caster.getUnitInfo()),
                this
                );
    }

    @Override
    public void onEnd() {
        super.onEnd();
        StatusEffect charging
            = caster.findEffect(StatusEffect2.MOON_DRAKE_CHARGING, this);
        // The charging effect is still present, so the end came before the charge ran out.
        if (charging != null) {
            // Scale the damage by the part of the charge that has elapsed.
            long duration = (long) SkillStats.getDuration(skillType, caster.getUnitInfo());
            // For example, duration 2000 and remaining 500 give (2000 - 500) / 2000 = 0.75, so the
            // shot deals 75% of scaled A.
            float percentFinished = (duration - charging.getRemainingTime()) / (float) duration;
            chargeStats.setAmount(percentFinished * getScaledA());
            // Clears the caster's queued actions, then queues the end animation again as a fresh
            // task.
            caster.removeAllActions(false);
            EventBus.post(EventFactory.createVisibilityEffect(caster));
            addTask(
                EffectFactory.createLoopingLabeledEffect(caster, "skill1end", 1, false));
            // Zeroes the effect's timing before it is removed from the caster.
            charging.setTiming(0, 0);
            caster.removeEffect(charging);
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
        // A charge interrupted before its trigger event still releases its shot, unless the caster
        // is dead.
        if (!fired && caster.getHp() > 0) {
            fireProjectile();
        }
        // The listener must come off here, or later animations on this caster would keep firing
        // projectiles.
        caster.getShape().animationState.removeListener(animationListener);
        StatusEffect charging
            = caster.findEffect(StatusEffect2.MOON_DRAKE_CHARGING, this);
        // Also covers ends that went through onEnd, where the effect was already removed and
        // findEffect returns null.
        if (charging != null) {
            charging.setTiming(0, 0);
            caster.removeEffect(charging);
        }
    }

    @Override
    public ActionConfig getSequence() {
        return chargeStats;
    }

    @Override
    public SkillBase getAction() {
        return this;
    }
}
