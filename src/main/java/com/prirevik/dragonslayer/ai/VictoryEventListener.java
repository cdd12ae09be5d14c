/*
 * Launches a catapult knight victory spawn from an animation event. When the event name ends in
 * vfx_victory2, the prepared spawn is placed at the unit and shifted by the projectile spawn
 * offset. It then gets a non-blocking arc action whose horizontal value is mirrored by the facing
 * captured at construction, and is added to the battle context. The pooled gravity vector is freed
 * after the spawn is registered.
 */
package com.prirevik.dragonslayer.ai;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class VictoryEventListener extends AnimationStateAdapter {
    final CombatUnitAi owner;
    final Spawn effect;
    final UnitActor unit;
    final boolean faceLeft;

    VictoryEventListener(CombatUnitAi owner, Spawn effect, UnitActor unit, boolean faceLeft) {
        this.owner = owner;
        this.effect = effect;
        this.unit = unit;
        this.faceLeft = faceLeft;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Events with other names are ignored.
        if (event.getData().getName().endsWith("vfx_victory2")) {
            this.effect.setPosition(unit.getPosition());
            ProjectileSpawns.applySpawnOffset(unit, effect);

            Vector3 gravity = Pools2.obtainVector3().set(8000, 0, 0);
            this.effect.addAction(EffectFactory
                    .createArcProjectile(this.effect, this.faceLeft ? -2500 : 2500, 0, 1250, 980, 0.35f, gravity)
                    .setBlocking(false));

            unit.getContext().addSpawn(effect);
            Pools2.freeVector3(gravity);
        }

    }
}
