/*
 * Charm-aware ally test: without charm it matches candidates on the source's team, including the
 * source itself; with charm it matches every other team plus the source.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

final class AllyFilter implements TargetPredicate {
   @Override
   public boolean matches(Entity source, Entity candidate) {
      boolean yes = true;
      boolean result;
      if(source.hasEffect(StatusEffect2.CHARMED)) {
         // a charmed unit treats the other team (and itself) as allies
         if(source.getTeam() != candidate.getTeam() || source == candidate) {
            result = yes;
         } else {
            result = false;
         }
      } else if(source.getTeam() == candidate.getTeam()) {
         result = yes;
      } else {
         result = false;
      }

      return result;
   }
}
