/*
 * Tween callback that applies the THOUGHT_BUBBLE status effect to its unit, with that unit as both
 * source and target. The other arguments are always 0, 0L, 1000L and null, so each firing applies
 * the same effect again.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class ThoughtBubbleListener implements TweenCallback {

    final BattleScreen screen;
    final UnitActor unit;

    ThoughtBubbleListener(BattleScreen screen, UnitActor unit) {
        this.screen = screen;
        this.unit = unit;
    }

    @Override
    public void onEvent(int cue, BaseTween<?> source) {
        EffectApplier.apply(unit, unit, StatusEffect2.THOUGHT_BUBBLE, 0, 0L, 1000L, null);
    }
}
