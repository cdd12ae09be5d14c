/*
 * Declares callbacks for GameObjects being added or removed, registered through
 * BattleContext.addListener.
 */
package com.prirevik.dragonslayer.game.entity;

public interface EntityListener {
    public void onEntityAdded(GameObject entity);
    public void onEntityRemoved(GameObject entity);
}
