package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;

/**
 * Builds a new TargetFilter whenever TargetFilter.pool is empty.
 */
final class TargetFilterPool extends Pool<TargetFilter> {
   @Override
   protected TargetFilter newObject() {
      return new TargetFilter();
   }
}
