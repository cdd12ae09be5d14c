/*
 * Keeps one shared spawn factory in a static field, so every package caller of getEntryFactory
 * draws ids from a single sequence.
 */
package com.prirevik.dragonslayer.game.entity;

public abstract class EntryFactories {
   private static final EntityFactory<Spawn> entryFactory = new SequencedEntryFactory();
   private static final EntityFactory<UnitActor> acFactory = new SimpleEntryFactory();

   static EntityFactory<Spawn> getEntryFactory() {
      return entryFactory;
   }
}
