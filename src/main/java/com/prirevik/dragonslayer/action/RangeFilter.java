package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Filters entities by proximity to either an explicit origin point or
 * an anchor point determined by the subject.
 */
public class RangeFilter implements TargetPredicate {
    static final Pool<RangeFilter> pool = new RangeFilterPool();

    public Vector3 origin = null; // Origin point. Leave absent to use attachment point.
    public float
            range;

    @Override
    public boolean matches(Entity caster, Entity candidate) {

        final float distance;

        if (this.origin != null) {
            // Explicit mode. Return distance to point.
            distance = AiDispatcher.gapToPoint(this.origin, candidate);
        } else {
            // Automatic attach-point mode. Use caster.
            final Vector3 tmp = Pools2.obtainVector3();
            AiDispatcher.computeAttachPoint(candidate, tmp);
            // Measures from the candidate's attach point to the caster.
            distance = AiDispatcher.gapToPoint(tmp, caster);
            Pools2.freeVector3(tmp);
        }

        return distance <= this.range;
    }

    /**
     * Explicit mode factory method.
     *
     * @param origin Coordinates to use. Subject's attachment points are ignored.
     * @param range  Maximum distance.
     * @return A filter taken from the pool.
     */
    public static RangeFilter obtainAt(Vector3 origin, float range) {
        // Pooled instances keep old fields, so both fields are set every time.
        RangeFilter result = pool.obtain();
        result.origin = origin;
        result.range = range;
        return result;
    }

    /**
     * Automatic anchor mode factory method.
     *
     * @param range Maximum distance.
     * @return A filter taken from the pool.
     */
    public static RangeFilter obtainRange(float range) {
        return obtainAt(null, range);
    }

    /**
     * Returns a RangeFilter to the pool.
     *
     * @param filter The object to free.
     */
    public static void release(RangeFilter filter) {
        // Release can leave the origin reference in the pooled object until it is obtained again.
        pool.free(filter);
    }
}
