package com.prirevik.dragonslayer.ai;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Animation listener that launches one arc projectile from the unit when a victory VFX event fires
 * during the animation.
 */
class VictoryEventListener2 extends AnimationStateAdapter {

	final CombatUnitAi sequence;
	final Spawn actor;
	final UnitActor unit;
	final boolean facingRight;

	VictoryEventListener2(CombatUnitAi sequence, Spawn actor, UnitActor unit, boolean facingRight) {
		this.sequence = sequence;
		this.actor = actor;
		this.unit = unit;
		this.facingRight = facingRight;
	}

	@Override
	public void event(int trackIndex, Event event) {
		EventData eventData = event.getData();
		// Only events whose names end in "vfx_victory" or "vfx_victory2" spawn anything; every
		// other animation event is ignored.
		if (!eventData.getName().endsWith("vfx_victory") && !eventData.getName().endsWith("vfx_victory2")) { return; }

		// Spawn an effect
		actor.setPosition(this.unit.getPosition());
		ProjectileSpawns.applySpawnOffset(this.unit, actor);

		// The target vector is pooled and returned at the end of this method, so it must not be
		// kept past this call.
		Vector3 target = Pools2.obtainVector3().set(8000, 0, 1500);
		// The second victory event shifts both the start and the target, mirrored by facing: for
		// example, facing right moves the start 200 in x and 70 in z.
		if (eventData.getName().endsWith("vfx_victory2")) {
			actor.getPosition().x += facingRight ? 200 : -200;
			actor.getPosition().z += 70;
			target.x += facingRight ? 900 : -900;
			target.z += 400;
		}
		actor.addAction(EffectFactory.createArcProjectile(actor, facingRight ? -2500 : 2500, 0f, 1800f, 980f, 0.75f, target)
			.setDetached(false));
		// The spawn is added to the context only after its arc action is attached.
		this.unit.getContext().addSpawn(actor);
		Pools2.freeVector3(target);
	}

}
