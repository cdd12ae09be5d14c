/*
 * Moves a projectile spawn each tick along either a straight homing path or a gravity arc, and
 * ends its flight on arrival. launchInRange picks the mode from the effect's gravity stat; for
 * arcs it searches launch angle and speed for the best fit, then builds the mover through
 * EffectFactory. update advances the spawn's position, pitch and heading and reports progress to
 * the spawn's model. finish(boolean) removes the spawn, calls onHit when the hit rules allow, and
 * posts a phase effect event. The scratch vector tempVector is shared by update and
 * isTargetWithin, so each use sets it fresh.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class ProjectileMover extends Action2<Spawn> {

    protected Vector3 destination = new Vector3();
    /**
     * Entity aimed at. When set, reaching its hit location ends the flight early, and finish
     * checks it again before calling onHit; null for a point target.
     */
    protected Entity target3;

    /**
     * Zero selects the homing branch of update; otherwise it is subtracted from velocity.z each
     * second.
     */
    protected float gravity;
    protected float curveRate;
    protected long lifetimeMs;
    protected float spinAngle, spinRate;
    protected float speed;
    protected float radius;

    /**
     * Holds the planar part of velocity only to derive the heading angle.
     */
    protected Vector2 planarVelocity = new Vector2();
    
    /**
     * The arc branch adds only planar movement here; the homing branch adds speed times elapsed
     * time.
     */
    protected float distanceTravelled = 0f;
    protected boolean expires = true;

    private Vector3 tempVector = new Vector3();

    /**
     * Units per second, scaled by delta / 1000 each tick.
     */
    protected Vector3 velocity = new Vector3();

    public ProjectileMover() {
        super(null);
    }

    public static ProjectileMover launch(Spawn spawn, Entity target, Vector3 dest) {
        // Passes an unbounded angle range, so only the effect's own min and max launch angles
        // limit the search.
        return launchInRange(spawn, target, dest, -Float.MAX_VALUE, Float.MAX_VALUE);
    }
    
    public static ProjectileMover launchInRange(Spawn spawn, Entity target, Vector3 dest, float minAngle, float maxAngle) {
        EffectType type = spawn.getCard();
        // Effect gravity stat scaled by 980; a zero result builds a homing projectile with no arc
        // search.
        float gravity = ProjectileStats.getGravity(type) * 980f * 1f;
        ProjectileMover mover;
        if (gravity == 0) {
            mover = EffectFactory.createHomingProjectile(spawn, dest).setTarget(target);
        } else {
            float dx = dest.x - spawn.getPosition().x;
            float dy = dest.y - spawn.getPosition().y;
            float dz = dest.z - spawn.getPosition().z;

            // Horizontal distance only; the height difference dz is matched by the search instead.
            float distance = (float) Math.sqrt(dx * dx + dy * dy);

            float bestError = Float.MAX_VALUE;
            float bestVy = 0;
            float bestVxy = 0;
            float bestDuration = 1;
            // Angle step of π/600 radians, about 0.3 degrees, so a range from 0 to π/4 tries about
            // 151 angles.
            float maxStep = (float) (Math.PI / 600);
            float maxSpeed = ProjectileStats.getMaxLaunchSpeed(type);
            float minSpeed = ProjectileStats.getMinLaunchSpeed(type);
            // If the minimum and maximum speeds are equal, speedStep is 0. The inner loop then
            // tries that single speed once.
            float speedStep = (maxSpeed - minSpeed) / 20f;
            float minAngleStep = Math.max(ProjectileStats.getMinLaunchAngle(type), minAngle);
            float maxAngleStep = Math.min(ProjectileStats.getMaxLaunchAngle(type), maxAngle);
            // Search launch angles and speeds for the arc whose height at the destination is closest to dz
            for (float angle = minAngleStep; angle <= maxAngleStep; angle += maxStep) {
                // With the range split 20 ways, each angle tries about 21 speeds from min to max.
                for (float v = minSpeed; v <= maxSpeed; v += speedStep) {
                    float vxy = (float) (v * Math.cos(angle));
                    float vy = (float) (v * Math.sin(angle));
                    float duration = distance / vxy;
                    // Height after covering the horizontal distance: vy·t − g·t²/2. Example: vy
                    // 500, t 1, gravity 980 gives 500 − 490 = 10, an error of 10 against dz 0.
                    float atDest = vy * duration - gravity / 2 * duration * duration;
                    float error = Math.abs(atDest - dz);
                    // Strict comparison keeps the first candidate on ties, which is the lowest
                    // angle and then the lowest speed.
                    if (error < bestError) {
                        bestError = error;
                        bestVy = vy;
                        bestVxy = vxy;
                        bestDuration = duration;
                    }
                    if (speedStep == 0) {
                        break;
                    }
                }
            }
            // A destination straight above or below has dx and dy of 0, so the planar velocity
            // below is 0 and this only avoids dividing by zero.
            if (distance == 0) {
                distance = 1f;
            }

            // Splits the best planar speed along the unit direction (dx, dy) / distance.
            float vx = bestVxy * dx / distance;
            float vy = bestVxy * dy / distance;

            mover = EffectFactory.createArcProjectile(spawn, vx, vy, bestVy, gravity, bestDuration, dest);
            mover.spinRate = ProjectileStats.getSpinRate(type);
            mover.setTarget(target);
            AttackAction.faceLocation(spawn, dest);
        }

        return mover;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private boolean isBelowGround() {
        // The moved spawn is below ground when its height is under zero.
        return target.getPosition().z < 0;
    }

    @Override
    public void update(long delta) {
        // Reaching the aimed entity's hit location within radius ends the flight with false.
        // isTargetWithin leaves tempVector overwritten, so each branch below sets it again.
        if (isTargetWithin(1)) {
            finish(false);
        } else {
            if (gravity == 0f) {
                tempVector.set(destination).sub(target.getPosition());
                float distanceToDest = tempVector.len();
                float moveDelta = delta / 1000f * speed;
                // Ends when this tick's step would come within radius of the destination. Example:
                // speed 600 and delta 50 ms give a step of 30, so with radius 10 the flight ends
                // once the destination is under 40 away.
                if (moveDelta > distanceToDest - radius || isBelowGround()) {
                    finish(true);
                } else {
                    tempVector.set(velocity).scl(delta / 1000f);
                    // Pitch is the climb angle of this step's motion, negated and converted to
                    // degrees.
                    float angleToTarget = (float) Math.atan2(tempVector.z,
                            (float) Math.sqrt(tempVector.x * tempVector.x + tempVector.y * tempVector.y));
                    target.setPitch(-angleToTarget * MathUtils.radiansToDegrees);
                    target.getPosition().add(tempVector);
                    distanceTravelled += moveDelta;
                    if (target.getModel() != null) {
                        target.getModel().onProgress(target, distanceTravelled, moveDelta);
                    }
                }
            } else {
                Vector3 position = target.getPosition();
                tempVector.set(velocity.x * delta / 1000f, velocity.y * delta / 1000f, 0);
                float planarDelta = tempVector.len();
                distanceTravelled += planarDelta;
                // The position moves with the velocity from before this tick's gravity change,
                // which is applied afterwards.
                position.add(tempVector.x, tempVector.y, velocity.z * delta / 1000f);
                float angle = (float) Math.atan2(velocity.z,
                        (float) Math.sqrt(velocity.x * velocity.x + velocity.y * velocity.y));
                // Spin accumulates spinRate per second and is added on top of the flight pitch.
                spinAngle += delta * spinRate / 1000f;
                target.setPitch(-angle * MathUtils.radiansToDegrees + spinAngle);
                velocity.z -= (gravity) * delta / 1000f;
                lifetimeMs -= delta;
                if (lifetimeMs <= 0 && !expires) {
                    finish(true);
                } else {
                    tempVector.set(destination);
                    // Squared distance against squared radius avoids a square root.
                    float distanceToDest = tempVector.dst2(position);
                    if (distanceToDest < radius * radius || isBelowGround()) {
                        finish(true);
                    } else {
                        if (target.getModel() != null) {
                            target.getModel().onProgress(target, distanceTravelled, planarDelta);
                        }
                    }
                }
            }
            // Heading follows the planar velocity angle in degrees.
            planarVelocity.set(velocity.x, velocity.y);
            target.setHeading(planarVelocity.angle());
        }
    }

    private boolean isTargetWithin(float multiplier) {
        if (target3 != null) {
            // Writes the aimed entity's hit point, using the moved spawn's effect type, into
            // tempVector.
            ProjectileSpawns.applyHitLocationOffset(target3, target.getCard(), tempVector);
            tempVector.sub(target.getPosition());
            float distanceToDest = tempVector.len2();
            float scaledRadius = radius * multiplier;
            return distanceToDest < scaledRadius * scaledRadius;
        }
        return false;
    }

    public void finish(boolean isSuccess) {
        // The spawn is removed first. onHit then fires unless the flight succeeded with an aimed
        // entity whose hit point lies beyond twice the radius.
        target.getContext().removeSpawn(target);
        if (target.getModel() != null) {
            if (target3 == null || !isSuccess || isTargetWithin(2)) {
                target.getModel().onHit(target, target3, target.getPosition());
            }
        }
        EventBus.post(EventFactory.createPhaseEffect(target));

        begin(-lifetimeMs);
    }

    public ProjectileMover setTarget(Entity target2) {
        // Returns this so launchInRange can chain it after the factory call.
        this.target3 = target2;
        return this;
    }

    @Override
    public void onReset() {
        // Obtains a pooled vector if the destination was released; either way it is cleared below.
        if (destination == null) {
            destination = Pools2.obtainVector3();
        }
        destination.set(0f, 0f, 0f);
        target3 = null;
        gravity = 0;
        curveRate = 0;
        lifetimeMs = 0;
        spinAngle = 0;
        spinRate = 0;
        speed = 0;
        radius = 0;
        planarVelocity.setZero();
        distanceTravelled = 0f;
        tempVector.setZero();
        velocity.setZero();
        expires = true;
    }

    @Override
    public void returnToPool() {
        // The spawn's model gets onStart before the mover goes back to the pool, when both exist.
        if (target != null && target.getModel() != null) {
            target.getModel().onStart();
        }
        super.returnToPool();
    }

    /**
     * Returns the live field, so changes to it alter the flight directly.
     */
    public Vector3 getVelocity() {
        return velocity;
    }

    public ProjectileMover setExpires(boolean expires) {
    	this.expires = expires;
    	return this;
    }
    


}
