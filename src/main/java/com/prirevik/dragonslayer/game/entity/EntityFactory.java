/*
 * Declares a factory that builds one GameObject subtype for a given BattleContext.
 */
package com.prirevik.dragonslayer.game.entity;

public interface EntityFactory<EntityType extends GameObject> {
    EntityType create(BattleContext context);

}
