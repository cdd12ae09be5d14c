package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * An action to move a unit toward a position at its move speed.
 */
public class ChaseAction extends Action2<UnitActor> {
    protected Vector3 targetPos = new Vector3();
    protected Vector3 velocity = new Vector3();
    protected float speedScale = 1.0f;
    protected AnimationName walkAnim = AnimationName.walk;
    private AnimationElement animElement;
    private Vector3 delta = new Vector3();
    private Vector2 direction = new Vector2();

    /**
     * Stops chasing once the nearest target is closer than this distance.
     * -1 disables the check.
     */
    protected float stopDistance;

    public ChaseAction() {
        super(null);
    }

    @Override
    public void onReset () {
        direction.setZero();
        delta.setZero();
        velocity.setZero();
        targetPos.setZero();
        animElement = null;
        stopDistance = -1;
        speedScale = 1.0f;
        walkAnim = AnimationName.walk;
    }

    @Override
    public void finish () {
        super.finish();

        // Velocity is fixed from the start position, so a target that moves later is not followed.
        velocity.set(targetPos).sub(target.getPosition());
        velocity.nor();
        velocity.scl(target.getMoveSpeed() * speedScale);

        // Start the walk animation
        animElement = target.getShape();
        if (animElement != null) {
            if (this.walkAnim != null) {
                animElement.playAnimationType(target, this.walkAnim, true);
            }
        }
    }

    @Override
    public void update (long deltaMs) {
        // First see how far we are from the target.
        float deltaSeconds = deltaMs / 1000.0f;
        delta.set(targetPos).sub(target.getPosition());
        float distToTarget = delta.len();
        // This uses the move speed with the speed scale, matching the step itself, which uses velocity.
        float distToTravel = deltaMs / 1000.0f * target.getMoveSpeed() * speedScale;
        if (distToTravel > distToTarget) {
            target.setPosition(targetPos);
            // Leftover time after reaching the point is passed on; for example, speed 2 with a 1
            // ms overshoot of 0.002 units gives 1 ms.
            begin((long) (1000 * (distToTravel - distToTarget) / (target.getMoveSpeed() * speedScale)));
        } else {
            delta.set(velocity).scl(deltaMs / 1000.0f);
            target.getPosition().add(delta);
        }
        // Animate the walk.
        float dt = target.getScale() * deltaSeconds;
        if (animElement != null) {
            animElement.update(dt * speedScale);
        }
        // Face the direction we're traveling.
        target.setHeading(direction.set(velocity.x, velocity.y).angle());

        // -1 is the sentinel that skips the nearest-target check.
        if(stopDistance != -1) {
            UnitActor closest = AiDispatcher.findNearestTarget(target);
            // Stop if there is no target or the nearest one is closer than the stop distance.
            if(closest == null || AiDispatcher.gapBetweenUnits(closest, target) < stopDistance) {
                begin(0);
            }
        }
    }

    /**
     * @return the current target position.
     */
    public Vector3 getTargetPosition() {
        return targetPos;
    }

    public ChaseAction setSpeedScale(float scale) {
        this.speedScale = scale;
        return this;
    }
}
