/*
 * Animated skill that plays a start, three loops and an end. Activation gathers enemies within
 * getStatJ of the caster, ranks them with ThreatComparator and keeps at most three. Each handled
 * event faces one of them and fires five projectiles spread sideways across it. The first
 * projectile launches freely with firstTrigger, and the other four launch within a narrow pitch
 * band around its velocity, with followTrigger. resetState returns the target array to the pool.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.NoOpListener;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileMover;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.BattleContext;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

import java.util.Comparator;

public class ProjectileVolleySkill extends AnimatedSkill {
    /**
     * Shared by all instances; the loop name appears three times, so the sequence has five
     * entries.
     */
    private static Array<String> ANIMATION_NAMES = new Array();
    protected int hitIndex;
    protected StatScaledArea projectileEffect;
    protected ObjectListener firstTrigger;
    protected NoOpListener followTrigger;
    private Array<Entity> targets;
    protected Comparator<Entity> comparator = new ThreatComparator(this);

    @Override
    protected void onInit() {
        super.onInit();
        ActionConfig config = ActionConfig.forTypeNoStop(this.getDamageType(), this.getScaledA()).setScale(this.getStatK());
        this.projectileEffect = new StatScaledArea(this, config, StatSource.X);
        this.firstTrigger = new ObjectListener(this.caster);
        this.followTrigger = new NoOpListener(this.caster);
    }

    @Override
    protected boolean activate() {
        boolean activated = false;
        // Targets are gathered only after base activation succeeds; with no targets the array goes
        // back to the pool and activate returns false.
        if (super.activate()) {
            this.targets = TargetFinder.findInArea(this.caster, this.getStatJ());
            this.targets.sort(this.comparator);
            // After sorting, the three highest-ranked targets remain.
            this.targets.truncate(3);
            this.hitIndex = 0;
            if (this.targets.size == 0) {
                Pools2.freeUnitArray(this.targets);
                this.targets = null;
            } else {
                activated = true;
            }
        }

        return activated;
    }

    @Override
    protected void handleEvent(Event event) {
        Entity aimTarget;
        // Event k aims at targets[k] while k+1 is below the size, otherwise at the last target.
        // With two targets, counts 0, 1 and 2 give targets[0], targets[1] and targets[1].
        if (this.triggerCount + 1 >= this.targets.size) {
            aimTarget = (Entity)this.targets.get(this.targets.size - 1);
        } else {
            aimTarget = (Entity)this.targets.get(this.triggerCount);
        }

        AiDispatcher.faceTowards(this.caster, aimTarget);
        float spread = this.getStatK();
        Vector3 position = Pools2.obtainVector3();
        // The sign makes the sideways offsets run along the caster's facing.
        float direction = AiDispatcher.getFacing((Entity)this.caster) == Side.RIGHT ? 1.0F : -1.0F;
        ProjectileMover leadMover = null;
        // Reset for each event; it ends at 5, which is what getHitCount then reports.
        this.hitIndex = 0;

        // Five projectiles spread across the target; the first flies freely, the rest stay near its pitch.
        while(true) {
            if (this.hitIndex >= 5) {
                return;
            }

            position.set(aimTarget.getPosition());
            // Each offset is -spread/2 + i*spread/5; with spread 100 the five shots land at -50,
            // -30, -10, 10 and 30.
            position.x += (-spread / 2.0F + (float)this.hitIndex * spread / 5.0F) * direction;
            Spawn spawn;
            ProjectileMover mover;
            // leadMover is null only for the first shot of the event, so exactly one projectile
            // uses firstTrigger.
            if (leadMover == null) {
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.firstTrigger, this.getTargetMode(), aimTarget, position, this.projectileEffect);
                BattleContext context = this.caster.getContext();
                mover = ProjectileMover.launch(spawn, aimTarget, spawn.getTargetPoint());
                spawn.addAction(mover);
                context.addSpawn(spawn);
                leadMover = mover;
            } else {
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.followTrigger, this.getTargetMode(), aimTarget, position, this.projectileEffect);
                BattleContext context = this.caster.getContext();
                float horizontalSpeed = Vector2.len(leadMover.getVelocity().x, leadMover.getVelocity().y);
                // The pitch is atan2 of the vertical speed over the speed in x and y; followers
                // are launched within π/20 of it on either side.
                float pitch = MathUtils.atan2(leadMover.getVelocity().z, horizontalSpeed);
                mover = ProjectileMover.launchInRange(spawn, aimTarget, spawn.getTargetPoint(), pitch - (float)Math.PI / 20.0F, pitch + (float)Math.PI / 20.0F);
                spawn.addAction(mover);
                context.addSpawn(spawn);
            }

            ++this.hitIndex;
        }
    }

    @Override
    protected Array<String> getAnimationSequence() {
        return ANIMATION_NAMES;
    }

    public int getHitCount() {
        return this.hitIndex;
    }

    @Override
    protected void resetState() {
        super.resetState();
        if (this.targets != null) {
            Pools2.freeUnitArray(this.targets);
            this.targets = null;
        }

    }

    static {
        // Built once when the class loads, so every instance shares this sequence.
        ANIMATION_NAMES.add("skill1_start");
        ANIMATION_NAMES.add("skill1_loop");
        ANIMATION_NAMES.add("skill1_loop");
        ANIMATION_NAMES.add("skill1_loop");
        ANIMATION_NAMES.add("skill1_end");
    }
}
