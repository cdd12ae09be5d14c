package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Plain team equality that ignores charm, unlike AllyFilter and EnemyFilter.
 */
final class SameTeamFilter implements TargetPredicate {
   @Override
   public boolean matches(Entity source, Entity candidate) {
      return source.getTeam() == candidate.getTeam();
   }
}
