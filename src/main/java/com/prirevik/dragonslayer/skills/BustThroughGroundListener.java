/*
 * Hit listener for the ground-travelling projectile. It hands the struck entity to the skill and
 * starts the hand stage.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class BustThroughGroundListener extends ObjectListener {

    final BustThroughGroundSkill skill;

    BustThroughGroundListener(BustThroughGroundSkill skill, Entity owner) {
        super(owner);
        this.skill = skill;
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 hitPosition) {
        // The target must be stored before triggerBust runs, because triggerBust reads it; the
        // hand then targets the entity actually struck.
        this.skill.target = target;
        this.skill.triggerBust();
    }
}
