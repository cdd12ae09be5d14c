/*
 * Moves an entity from where it stands at finish to endPos over duration seconds, shaping the
 * motion with an Interpolation; any axis can be frozen. While faceMovement is on, the entity plays
 * its walk animation and turns toward each step. A Spawn is also pitched to match its climb. When
 * the interpolation reaches 1, the entity is snapped to endPos and begin(0) hands off.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * An action to move an entity to a position over a duration with optional interpolation.
 */
public class MoveToAction extends Action2<Entity> {
    protected Vector3 startPos = new Vector3();
    protected Vector3 endPos = new Vector3();
    /**
     * In seconds, while elapsed is in milliseconds; 0 makes finish hand off at once.
     */
    protected float duration;
    protected Interpolation interpolation = Interpolation.linear;
    protected boolean moveX = true;
    protected boolean moveY = true;
    protected boolean moveZ = true; // Default to moving in z direction
    /**
     * Milliseconds since finish.
     */
    protected long elapsed;
    protected boolean faceMovement = true;

    private Vector2 tmpDelta = new Vector2();
    /**
     * Reported through isInterruptible.
     */
    private boolean stopOnArrival = true;

    public MoveToAction() {
        super(null);
    }

    @Override
    protected void onReset () {
        startPos.setZero();
        endPos.setZero();
        duration = 0;
        interpolation = Interpolation.linear;
        moveX = true;
        moveY = true;
        moveZ = true;
        elapsed = 0;
        faceMovement = true;
        stopOnArrival = true;
    }

    @Override
    public MoveToAction setBlocking(boolean blocking) {
        super.setBlocking(blocking);
        return this;
    }

    @Override
    public void finish () {
        super.finish();
        startPos.set(target.getPosition());
        if (duration == 0) {
            begin(0);
        }
        if (faceMovement && target.getShape() != null) {
            target.getShape().playAnimationType(target, AnimationName.walk, true);
        }
    }

    @Override
    public void update (long deltaMs) {
        // When the inherited started flag is set, the entity snaps straight to endPos and the
        // whole delta goes to begin.
        if (started) {
            target.setPosition(endPos.x, endPos.y, endPos.z);
            begin(deltaMs);
        }
        else {
            if (faceMovement && target.getShape() != null) {
                float dt = deltaMs / 1000.0f * target.getScale();
                target.getShape().update(dt);
            }
            elapsed += deltaMs;
            // For example, a 2 s duration with 500 ms elapsed gives 500 / 2000 = 0.25; values past
            // the end clamp to 1.
            float percent = MathUtils.clamp(elapsed / ((float)duration * 1000.0f), 0f, 1f);
            if (percent == 1) {
                // The entity is set exactly to endPos so interpolation rounding cannot leave it
                // short.
                target.setPosition(endPos.x, endPos.y, endPos.z);
                begin(0);
            }
            else {
                float newX = 0;
                float newY = 0;
                float newZ = 0;
                if (moveX) {
                    newX = interpolation.apply(startPos.x, endPos.x, percent);
                } else {
                    // A frozen axis keeps the entity's current coordinate instead of the start
                    // coordinate.
                    newX = target.getPosition().x;
                }
                if (moveY) {
                    newY = interpolation.apply(startPos.y, endPos.y, percent);
                } else {
                    newY = target.getPosition().y;
                }
                if (moveZ) {
                    newZ = interpolation.apply(startPos.z, endPos.z, percent);
                } else {
                    newZ = target.getPosition().z;
                }
                // The step is measured against the current position, so it must be taken before
                // setPosition.
                tmpDelta.set(newX - target.getPosition().x, newY - target.getPosition().y);
                if (faceMovement) {
                    target.setHeading(tmpDelta.angle());
                }

                if (target instanceof Spawn) {
                    // The pitch is the negated climb angle in degrees: rising 1 over a horizontal
                    // step of 1 gives -45.
                    float a = (float) Math.atan2(newZ - target.getPosition().z, tmpDelta.len());
                    ((Spawn) target).setPitch(-a * MathUtils.radiansToDegrees);
                }
                target.setPosition(newX, newY, newZ);
            }
        }
    }

    public MoveToAction setInterpolation (Interpolation interpolation) {
        this.interpolation = interpolation;
        return this;
    }

    @Override
    public boolean isInterruptible() {
        return this.stopOnArrival;
    }

    public float getDuration () {
        return duration;
    }

    /**
     * @param faceMovement
     * @return this
     */
    public MoveToAction setFaceMovement(boolean faceMovement) {
        // Controls both the walk animation and the heading updates.
        this.faceMovement = faceMovement;
        return this;
    }

    /**
     * @param stopOnArrival
     * @return this
     */
    public MoveToAction setStopOnArrival(boolean stopOnArrival) {
        this.stopOnArrival = stopOnArrival;
        return this;
    }


}
