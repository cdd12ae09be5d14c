package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Charm-aware enemy test: without charm it matches any other team, and with charm it matches the
 * source's own team. The source never matches itself in either case.
 */
final class EnemyFilter implements TargetPredicate {
   @Override
   public boolean matches(Entity source, Entity candidate) {
      boolean yes = true;
      boolean result;
      if(source.hasEffect(StatusEffect2.CHARMED)) {
         // a charmed unit targets its own team, but never itself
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
