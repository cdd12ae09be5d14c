package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.TypedEntity;

/**
 * Runs when the food's timed action ends and plays a puff at the food's position at that moment.
 */
class PuffSpawnHandler implements a.a.m {
    final TypedEntity food;
    final ApprenticeSkill3 owner;

    PuffSpawnHandler(ApprenticeSkill3 skill, TypedEntity foodEntity) {
        owner = skill;
        food = foodEntity;
    }

    @Override
    public void a(int type, a.a.a_2<?> source) {
        EventBus.post(EventFactory.createEvent(food.getPosition(), CombatEffect.HeroApprentice_GenericPuff, false));
    }
}
