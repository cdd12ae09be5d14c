package com.prirevik.dragonslayer.ai;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Magic dragon counterpart of VictoryEventListener with the same launch numbers. It launches on
 * both victory VFX events, each with its own spawn; the second one starts further ahead and higher
 * and aims further.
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
    public void event(TrackEntry trackEntry, Event event) {
        String name = event.getData().getName();
        // Fires for any event name ending in either suffix, and again each time it repeats.
        if (name.endsWith("vfx_victory") || name.endsWith("vfx_victory2")) {
            // The first event launches the given spawn; the second launches a spawn of its own.
            Spawn actor = this.actor;
            if (name.endsWith("vfx_victory2")) {
                actor = unit.getContext().getSpawnFactory().create(unit.getContext());
                actor.setTeam(this.actor.getTeam());
                actor.setCard(EffectType.MAGIC_DRAGON_VICTORY);
            }
            actor.setPosition(unit.getPosition());
            ProjectileSpawns.applySpawnOffset(this.unit, actor);
            // Freed right after use, so the projectile must copy the gravity values.
            Vector3 gravity = Pools2.obtainVector3().set(8000, 0, 0);
            // The second event moves the start 200 ahead and 70 up, and the aim 900 ahead and 400
            // up, mirrored by facing.
            if (name.endsWith("vfx_victory2")) {
                actor.getPosition().x += faceLeft ? -200 : 200;
                actor.getPosition().z += 70;
                gravity.x += faceLeft ? -900 : 900;
                gravity.z += 400;
            }
            actor.addAction(EffectFactory.createArcProjectile(actor,
                        faceLeft ? -2500 : 2500, 0, 1250, 980, 0.35f, gravity).setBlocking(false));
            // The spawn joins the battle only at this point.
            this.unit.getContext().addSpawn(actor);
            Pools2.freeVector3(gravity);
        }

    }
}
