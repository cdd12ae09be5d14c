package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Matches candidates on the side the source faces: with RIGHT, x at or beyond the source's x;
 * otherwise x at or before it. Equal x, including the source itself, always matches.
 */
final class InFrontFilter implements TargetPredicate {
   @Override
   public boolean matches(Entity source, Entity candidate) {
      boolean yes = true;
      boolean result = yes;
      if(AiDispatcher.getFacing(source) == Side.RIGHT) {
         if(source.getPosition().x <= candidate.getPosition().x) {
            result = yes;
         } else {
            result = false;
         }
      } else if(!(source.getPosition().x >= candidate.getPosition().x)) {
         result = false;
      }

      return result;
   }
}
