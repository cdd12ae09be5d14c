/*
 * Callback set for a launched effect: progress updates, a hit on an entity at a position, and
 * start and end notifications. AttackAction implements it and hands itself to the projectile when
 * no other callback is given.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

public interface ActionListener {

    void onProgress(Spawn home, float elapsedTime, float totalTime);

    void onHit(Spawn home, Entity unit, Vector3 position);

    void onStart();

    void onEnd();

}
