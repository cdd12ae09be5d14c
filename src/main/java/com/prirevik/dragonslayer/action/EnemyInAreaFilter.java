package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Same enemy test as EnemyFilter, but it first rejects candidates whose x and y lie outside
 * ARENA_BOUNDS. The position check runs before any team check.
 */
final class EnemyInAreaFilter implements TargetPredicate {
   @Override
   public boolean matches(Entity source, Entity candidate) {
      boolean yes = true;
      boolean result;
      if(!ArenaConstants.ARENA_BOUNDS.contains(candidate.getPosition().x, candidate.getPosition().y)) {
         result = false;
      } else if(source.hasEffect(StatusEffect2.CHARMED)) {
         if(source.getTeam() != candidate.getTeam() || source == candidate) {
            result = false;
         } else {
            result = yes;
         }
      } else if(source.getTeam() == candidate.getTeam()) {
         result = false;
      } else {
         result = yes;
      }

      return result;
   }
}
