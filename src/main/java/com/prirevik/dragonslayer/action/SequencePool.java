package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * libGDX pool that creates a new AttackAction for UnitActor targets whenever it is empty.
 */
final class SequencePool extends Pool<AttackAction<UnitActor>> {
   @Override
   protected AttackAction<UnitActor> newObject() {
      return new AttackAction<>();
   }
}
