package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Test of whether a candidate qualifies as a target for a source; TargetFinder combines up to five
 * of them per query.
 */
public interface TargetPredicate {
   boolean matches(Entity source, Entity candidate);
}
