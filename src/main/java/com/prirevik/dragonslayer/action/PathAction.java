package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.BSpline;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * An action to move an entity along a path over a duration.
 * Finishes when the entity reaches the end of the path.
 *
 * @see com.prirevik.dragonslayer.action.MoveToAction
 */
public class PathAction extends Action2<Entity> {
    protected Path<Vector3> path;

    protected long duration;
    private long elapsed;
    private Vector2 tmpDirection = new Vector2();
    private Vector3 tmpPosition = new Vector3();

    public PathAction() {
        super(null);
    }

    @Override
    public void onReset () {
        // The path points are pooled vectors that this action owns and frees here. A spline
        // repeats its end points, so a point equal to the one before it is the same vector and is
        // freed only once.
        if (path instanceof BSpline) {
            Vector3 previous = null;
            for (Vector3 v : ((BSpline<Vector3>) path).controlPoints) {
                if (v != previous) {
                    Pools2.freeVector3(v);
                }
                previous = v;
            }
        }
        path = null;
        duration = 0;
        elapsed = 0;
        tmpDirection.setZero();
        tmpPosition.setZero();
    }

    @Override
    public void finish () {
        super.finish();
        AnimationElement animElement = target.getShape();
        if (animElement != null) {
            animElement.playAnimationType(target, AnimationName.walk, true);
        }
    }

    @Override
    public void update (long deltaMillis) {
        elapsed += deltaMillis;

        // A duration of 0 gives t = 1 (or NaN at elapsed 0); t is clamped so the end point is
        // held.
        float t = Math.min(1, elapsed / (float)duration);
        path.valueAt(tmpPosition, t);
        tmpDirection.set(tmpPosition.x, tmpPosition.y).sub(target.getPosition().x, target.getPosition().y);
        target.setHeading(tmpDirection.angle());

        if (target instanceof Spawn) {
            // A spawn's pitch follows its climb relative to the horizontal step.
            float a = (float)Math.atan2(tmpPosition.z - target.getPosition().z, tmpDirection.len());
            ((Spawn) target).setPitch(-a * MathUtils.radiansToDegrees);
        }

        target.setPosition(tmpPosition);

        if (t == 1f) {
            // Time past the end of the path goes to the next action.
            begin(elapsed - duration);
        }
    }

}
