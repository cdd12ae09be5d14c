package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Pooled range predicate. With a center point it measures the gap from that point to the
 * candidate, and without one the gap between source and candidate. The range is inclusive.
 */
public class TargetFilter implements TargetPredicate {
   /**
    * Shared pool: obtain sets both public fields, so a recycled filter never keeps an earlier
    * center or range.
    */
   static final Pool<TargetFilter> pool = new TargetFilterPool();
   public Vector3 center = null;
   public float range = 0.0F;

   TargetFilter() {
   }

   @Override
   public boolean matches(Entity source, Entity candidate) {
      float distance;
      if(this.center != null) {
         distance = AiDispatcher.gapToPoint(this.center, candidate);
      } else {
         distance = AiDispatcher.gapBetweenUnits(source, candidate);
      }

      // Inclusive: a candidate exactly at the range matches.
      return distance <= this.range;
   }

   public static TargetFilter obtain(Vector3 center, float range) {
      TargetFilter filter = pool.obtain();
      filter.center = center;
      filter.range = range;
      return filter;
   }

   public static TargetFilter obtain(float range) {
      return obtain((Vector3)null, range);
   }

   /**
    * Callers must not use the filter afterwards, since the next obtain can hand it out with new
    * values.
    */
   public static void release(TargetFilter filter) {
      pool.free(filter);
   }
}
