/*
 * Listener that applies an area effect on every hit, with the stored entity as attacker,
 * notification turned on and the spawn's renderer as source; its other callbacks are empty.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class ObjectListener implements ActionListener {

    /**
     * Passed as the first argument of applyAreaEffect on each hit.
     */
    private Entity target;

    public ObjectListener(Entity target) {
        this.target = target;
    }

    @Override
    public void onProgress(Spawn home, float elapsedTime, float totalTime) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onHit(Spawn home, Entity unit, Vector3 position) {
        DamageUtil.applyAreaEffect(target, home, unit, position, true, home.getRenderer());
    }

    @Override
    public void onEnd() {

    }

}
