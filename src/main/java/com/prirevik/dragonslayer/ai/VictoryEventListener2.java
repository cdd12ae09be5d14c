package com.prirevik.dragonslayer.ai;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Magic dragon counterpart of VictoryEventListener with identical launch numbers.
 */
class VictoryEventListener2 extends AnimationStateAdapter {
    final CombatUnitAi owner;
    final Spawn actor;
    final UnitActor unit;
    final boolean faceLeft;

    VictoryEventListener2(CombatUnitAi owner, Spawn actor, UnitActor unit, boolean faceLeft) {
        this.owner = owner;
        this.actor = actor;
        this.unit = unit;
        this.faceLeft = faceLeft;
    }

    @Override
    public void event(int trackIndex, Event event) {
        // Fires for any event name ending in this suffix, and again each time it repeats.
        if (event.getData().getName().endsWith("vfx_victory2")) {
            this.actor.setPosition(unit.getPosition());
            ProjectileSpawns.applySpawnOffset(this.unit, this.actor);
            // Freed right after use, so the projectile must copy the gravity values.
            Vector3 gravity = Pools2.obtainVector3().set(8000, 0, 0);
            this.actor.addAction(EffectFactory.createArcProjectile(actor,
                        faceLeft ? -2500 : 2500, 0, 1250, 980, 0.35f, gravity).setBlocking(false));
            // The spawn joins the battle only at this point.
            this.unit.getContext().addSpawn(this.actor);
            Pools2.freeVector3(gravity);
        }

    }
}
