/*
 * Creates spawns with ids 1, 2, 3 and so on, using one counter per factory instance.
 */
package com.prirevik.dragonslayer.game.entity;

final class SequencedEntryFactory implements EntityFactory<Spawn> {
   private int nextId = 1;

   @Override
   public Spawn create(BattleContext ctx) {
      Spawn thisSpawn = new Spawn(ctx);
      thisSpawn.setId(nextId++);
      return thisSpawn;
   }
}
