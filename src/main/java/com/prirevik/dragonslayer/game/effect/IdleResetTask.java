/*
 * Puts a target back into its idle animation when a hard crowd-control effect lands.
 * StatusEffect.onApply schedules it through the target's context with runLater. When it runs, it
 * drops the target's current actions, adds an idle animation lasting the effect's duration and
 * posts a visibility event.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Task that clears the target's actions and plays its idle animation for the effect's duration
 */
class IdleResetTask implements Runnable {

    final StatusEffect effect;
    final Entity target;

    IdleResetTask(StatusEffect effect, Entity target) {
        this.effect = effect;
        this.target = target;
    }

    @Override
    public void run() {
        target.removeAllActions(false);
        // The duration is read when the task runs, not when it is created, so timing changes made
        // in between are picked up.
        target.addAction(EffectFactory.createFxEffect(target, AnimationName.idle, effect.duration));
        EventBus.post(EventFactory.createVisibilityEffect(target));
    }
}
