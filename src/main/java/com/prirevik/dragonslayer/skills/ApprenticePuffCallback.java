/*
 * Tween callback at the very end of the swing timeline. It posts the generic puff effect where the
 * projectile is at that moment, which after the settle tween is the midpoint of the start and aim
 * points.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ApprenticePuffCallback implements TweenCallback {

    final ApprenticeAttackSkill skill;

    final Spawn spawn;

    ApprenticePuffCallback(ApprenticeAttackSkill skill, Spawn spawn) {
        this.skill = skill;
        this.spawn = spawn;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        EventBus.post(EventFactory.createEffectEvent(this.spawn.getPosition(), CombatEffect.HeroApprentice_GenericPuff, false));
    }
}
