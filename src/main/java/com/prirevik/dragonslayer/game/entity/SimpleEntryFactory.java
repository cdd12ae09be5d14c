/*
 * Creates a new UnitActor for the given context on each call and assigns no id.
 */
package com.prirevik.dragonslayer.game.entity;

final class SimpleEntryFactory implements EntityFactory<UnitActor> {
   @Override
   public UnitActor create(BattleContext ctx) {
      return new UnitActor(ctx);
   }
}
