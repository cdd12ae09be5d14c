/*
 * Drain skill: queues a damage-over-time on each enemy in range and can fly drain strikes back to
 * the caster. onInit fixes hitCount and builds an inactive config whose amount getSequence
 * refreshes to getScaledA / hitCount. freezeAllies calls one VampireDotCallback per target, 0.2
 * apart, inside a sequence queued on the caster. launchDrainStrikes sends two projectiles that arc
 * above and below the target and return to the caster. Each one heals the caster for half through
 * its callback.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.NoOpListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * Drain nearby enemies
 * 
 * float getDuration(SkillType, int) = DoT length
 */
public class VampireDragonSkill extends AnimatedSkill3 implements ActionSource {

    private ActionConfig buffEffect;
    private NoOpListener damageHandler;
    /**
     * Number of ticks in one DoT, truncated toward zero; e.g. a duration of 5 with a tick interval
     * of 0.5 gives 10, and 2.3 gives 4.
     */
    private int hitCount;

    @Override
    protected void onInit() {
        super.onInit();
        this.hitCount = (int) (SkillStats.getDuration(this.skillType, this.caster.getUnitInfo())
                / StatusEffect.tickIntervalFor(this));
        // Each tick carries an equal share of the scaled amount; e.g. 200 over 10 ticks is 20 per
        // tick.
        this.buffEffect = ActionConfig.forTypeNoStop(this.getDamageType(),
                this.getScaledA() / this.hitCount).setActive(false);
        this.damageHandler = new NoOpListener(this.caster);
    }

    @Override
    protected void freezeAllies() {
        // Area size comes from getStatJ; no enemies means no timeline is queued, but the array is
        // still freed.
        Array<Entity> finalTargetArr = TargetFinder.findInArea(this.caster, this.getStatJ());

        if (finalTargetArr.size > 0) {
            // A sequence, so the callbacks run one after another; e.g. three targets give call,
            // 0.2, call, 0.2, call, with the last hit 0.4 after the first.
            Timeline parallel = Timeline.createSequence();
            for (int i = 0; i < finalTargetArr.size; ++i) {
                Entity target = finalTargetArr.get(i);
                parallel.push(Tween.call(new VampireDotCallback(this, target)));
                // No pause follows the last target.
                if (i + 1 < finalTargetArr.size) {
                    parallel.pushPause(0.2F);
                }
            }

            this.queueTask(EffectFactory.createTargetedAttack(this.caster, parallel));
        }

        // Safe after building the timeline because each callback holds its own entity reference,
        // not the array.
        Pools2.freeUnitArray(finalTargetArr);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }

    @Override
    public SkillBase getAction() {
        return this;
    }

    @Override
    public ActionConfig getSequence() {
        // The amount is recomputed on every call from the current getScaledA, while hitCount stays
        // as set in onInit.
        this.buffEffect.setAmount(this.getScaledA() / this.hitCount);
        return this.buffEffect;
    }

    /**
     * Does nothing once the caster is dead.
     */
    public void launchDrainStrikes(Entity target, float totalDamage) {
        if (this.caster.getHp() <= 0.0F) {
            return;
        }

        Vector3 targetLoc = Pools2.obtainVector3();
        ProjectileSpawns.applyHitLocationOffset(target, this.getTargetMode(), targetLoc);
        Vector3 firerLoc = Pools2.obtainVector3();
        ProjectileSpawns.applyHitLocationOffset(this.caster, this.getTargetMode(), firerLoc);

        Spawn spawn1 = ProjectileSpawns.spawnProjectile(this.caster, targetLoc,
                this.damageHandler, this.getTargetMode(), this.caster, firerLoc, this);
        Spawn spawn2 = ProjectileSpawns.spawnProjectile(this.caster, targetLoc,
                this.damageHandler, this.getTargetMode(), this.caster, firerLoc, this);
        // Drives the 400-unit overshoot past the target on the caster's facing side.
        float multiplier = AiDispatcher.facingBetweenUnits(this.caster, target) == Side.RIGHT
                ? 1.0F
                : -1.0F;

        Timeline traj1 = Timeline.createParallel();
        // x path: 0.5 to the target's x plus 400 × multiplier, then 1.0 back to the caster's hit
        // x. E.g. a target at 2000 facing right passes 2400.
        Timeline traj1x = Timeline.createSequence()
                .push(Tween.to(spawn1.getPosition(), 1, 0.5F).target(target.getPosition().x + multiplier * 400.0F))
                .push(Tween.to(spawn1.getPosition(), 1, 1.0F).target(firerLoc.x));
        // y path: 0.75 up to 800 above the target, then 0.75 with tween type 6 to the caster's hit
        // y and z, so x and y both end at 1.5.
        Timeline traj1y = Timeline.createSequence().push(Tween.to(spawn1.getPosition(), 2, 0.75F).target(target.getPosition().y + 800.0F))
                .push(Tween.to(spawn1.getPosition(), 6, 0.75F).target(firerLoc.y, firerLoc.z));
        traj1.push(traj1x).push(traj1y);
        
        // Random start delay of 0 to 275 in steps of 25, drawn separately for each strike so the
        // two do not move in lockstep.
        spawn1.addAction(EffectFactory.createDelayedEffect((Entity) spawn1,
                this.caster.getContext().getRandom().nextInt(12) * 25L));
        // Action order matters: delay, flight, heal callback on arrival, then marker.
        spawn1.addAction(EffectFactory.createTargetedAttack(spawn1, traj1));
        spawn1.addAction(EffectFactory.createTargetedAttack(spawn1, Tween.call(new VampireHealCallback(this, totalDamage))));
        spawn1.addAction(EffectFactory.createMarkerEffect(spawn1));
        
        Timeline traj2 = Timeline.createParallel();
        Timeline traj2x = Timeline.createSequence()
                .push(Tween.to(spawn2.getPosition(), 1, 0.5F).target(target.getPosition().x + multiplier * 400.0F))
                .push(Tween.to(spawn2.getPosition(), 1, 1.0F).target(firerLoc.x));
        // Mirror of the first strike, passing 800 below the target instead of above.
        Timeline traj2y = Timeline.createSequence().push(Tween.to(spawn2.getPosition(), 2, 0.75F).target(target.getPosition().y - 800.0F))
                .push(Tween.to(spawn2.getPosition(), 6, 0.75F).target(firerLoc.y, firerLoc.z));
        traj2.push(traj2x).push(traj2y);
        spawn2.addAction(EffectFactory.createDelayedEffect((Entity) spawn2,
                this.caster.getContext().getRandom().nextInt(12) * 25L));
        spawn2.addAction(EffectFactory.createTargetedAttack(spawn2, traj2));
        // This strike's callback also posts the heal event; the first only heals.
        spawn2.addAction(EffectFactory.createTargetedAttack(spawn2, Tween.call(new VampireHealEffectCallback(this, totalDamage))));
        spawn2.addAction(EffectFactory.createMarkerEffect(spawn2));
        // Both spawns are added only after all their actions are attached.
        this.caster.getContext().addSpawn(spawn1);
        this.caster.getContext().addSpawn(spawn2);
        // The tweens were given float copies of these coordinates, so the vectors can go back to
        // the pool here.
        Pools2.freeVector3(targetLoc);
        Pools2.freeVector3(firerLoc);
    }
}
