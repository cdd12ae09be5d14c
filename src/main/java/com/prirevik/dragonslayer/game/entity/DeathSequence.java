/*
 * Runs the teardown and death visuals for one unit; UnitActor.onDeath hands it to the context's
 * runLater. run strips the unit's skills, its non-persistent effects, its actions and the spawns
 * cast by this unit, and posts a death event. It then adds effects chosen by unit kind, and each
 * branch ends with a marker effect.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.math.Interpolation;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

class DeathSequence implements Runnable {

    final UnitActor unit;

    DeathSequence(UnitActor actor) {
        this.unit = actor;
    }

    @Override
    public void run() {
        unit.clearAllSkills();
        unit.removeNonPersistentEffects();

        // Actions are cleared before the death effects below are added; doing it in the other
        // order would wipe them.
        unit.removeAllActions(true);
        unit.removeIncomingTargets();
        EventBus.post(EventFactory.createDeathEvent(unit));
        switch (unit.getUnitInfo().getKind()) {
            case MOON_DRAKE:
            case SAVAGE_CUTIE: {
                unit.addAction(EffectFactory.createLoopingEffect(unit, AnimationName.death, 1, false));
                // Queued after the death loop: a non-blocking move toward the unit's current
                // position that keeps its facing.
                unit.addQueuedAction(EffectFactory.createVectorEffect(
                        (Entity) unit, unit.getPosition().x, unit.getPosition().y, 0f, 0.6333333F).setInterpolation(
                        Interpolation.pow2In).setBlocking(false).setFaceMovement(false));
                unit.addAction(EffectFactory.createMarkerEffect(unit));
                break;
            }
            case CRIMSON_WITCH: {
                unit.addAction(EffectFactory.createFxEffect(unit, AnimationName.death, 500L).setBlocking(false));
                unit.addAction(EffectFactory.createMarkerEffect(unit));
                break;
            }
            default: {
                unit.addAction(EffectFactory.createLoopingEffect(unit, AnimationName.death, 1, false));
                unit.addAction(EffectFactory.createMarkerEffect(unit));
                break;
            }
        }
    }

}
