/*
 * Listener whose four callbacks do nothing; it takes an owner entity in its constructor and stores
 * it.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class NoOpListener implements ActionListener {

    private Entity owner;

    public NoOpListener(Entity owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Spawn home, float elapsedTime, float totalTime) { }

    @Override
    public void onHit(Spawn home, Entity unit, Vector3 position) { }

    @Override
    public void onStart() { }

    @Override
    public void onEnd() { }

}
