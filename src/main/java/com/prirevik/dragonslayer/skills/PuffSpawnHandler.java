/*
 * A tween callback placed at the end of ApprenticeSkill3's food sequence. When reached, it posts a
 * generic puff effect at the food entity.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PuffSpawnHandler implements TweenCallback {
    final TypedEntity food;
    final ApprenticeSkill3 owner;

    PuffSpawnHandler(ApprenticeSkill3 skill, TypedEntity foodEntity) {
        owner = skill;
        food = foodEntity;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The food's position is read when the callback fires, so the puff follows the food if it
        // has moved.
        EventBus.post(EventFactory.createEffectEvent(food.getPosition(), CombatEffect.HeroApprentice_GenericPuff, false));
    }
}
