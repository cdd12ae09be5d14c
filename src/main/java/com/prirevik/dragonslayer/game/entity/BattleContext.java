/*
 * Declares what a battle exposes to its entities: a spawn factory, adding and removing entities,
 * spawns, attackers and listeners, deferred Runnables, ally, enemy and spawn lists, one shared
 * Random, the wave index and score, and paused, updating and enabled flags.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.utils.Array;

import java.util.Random;

public interface BattleContext {
    public EntityFactory<Spawn> getSpawnFactory();
    public void addEntity(TypedEntity entity);
    public void addListener(EntityListener entityListener);
    public void removeListener(EntityListener entityListener);
    public void addSpawn(Spawn spawn);
    public void runLater(Runnable runnable);
    public boolean removeAttacker(UnitActor actor);
    public Array<? extends UnitActor> getAllies();
    public boolean removeEntity(TypedEntity cannon);
    public boolean removeSpawn(Spawn spawn);
    public Array<? extends UnitActor> getEnemies();
    public Array<? extends Spawn> getSpawns();
    /**
     * All callers draw from this one Random, so the order of their calls decides the values each
     * one gets.
     */
    public Random getRandom();
    public int getWaveIndex();
    public int getScore();
    public boolean isPaused();
    public boolean isUpdating();
    public boolean isEnabled();
}
