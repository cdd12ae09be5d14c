package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * Plays the closing puff effect at the spawn's position when the attack tween ends.
 */
class ApprenticePuffCallback implements a.a.m {

    final ApprenticeAttackSkill skill;

    final Spawn spawn;

    ApprenticePuffCallback(ApprenticeAttackSkill skill, Spawn spawn) {
        this.skill = skill;
        this.spawn = spawn;
    }

    @Override
    public void a(int type, a.a.a_2<?> source) {
        EventBus.post(EventFactory.createEffectEvent(this.spawn.getPosition(), CombatEffect.HeroApprentice_GenericPuff, false));
    }
}
