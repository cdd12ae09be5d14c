/*
 * Pooled predicate that accepts a candidate when its x or y coordinate lies within range of an
 * origin on that one axis. The origin is either a given vector or the owner's position at check
 * time. obtain fills all four fields and release returns the instance to the shared pool. The
 * other axes, including z, are ignored.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.game.entity.Entity;

public class RangeCheck implements TargetPredicate {
    
    private static final Pool<RangeCheck> pool = new RangeCheckPool();

    public Vector3 origin;
    public float range;
    private boolean compareX;
    private boolean useAltPosition;
    
    @Override
    public boolean matches(Entity owner, Entity candidate) {
        // An explicit origin is used as given, even when useAltPosition is set; only a null origin
        // falls back to the owner's follow position or regular position.
        Vector3 myPos = origin == null ? (useAltPosition ? owner.getFollowPosition() : owner.getPosition()) : origin;
        Vector3 targetPos = useAltPosition ? candidate.getFollowPosition() : candidate.getPosition();
        
        float pos1 = compareX ? myPos.x : myPos.y;
        float pos2 = compareX ? targetPos.x : targetPos.y;
        
        // The bound is inclusive: with a range of 3, x values 10 and 13 match.
        return Math.abs(pos1 - pos2) <= range;
    }
    
    /**
     * The origin vector is stored by reference, so later changes to it move the check.
     */
    public static RangeCheck obtain(Vector3 origin, float range, boolean compareX, boolean useAltPosition) {
        RangeCheck result = pool.obtain();
        result.origin = origin;
        result.range = range;
        result.compareX = compareX;
        result.useAltPosition = useAltPosition;
        return result;
    }
    
    public static RangeCheck obtainWithoutOrigin(float range, boolean compareX, boolean useAltPosition) {
        return obtain(null, range, compareX, useAltPosition);
    }
    
    public static void release(RangeCheck rangeCheck) {
        pool.free(rangeCheck);
    }

}
