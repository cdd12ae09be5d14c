/*
 * When an UNSTABLE_UNDERSTUDY_3 effect is applied, tweens the controller's saved position to (0,
 * 0) over 0.15 s with tween type 4. Effects or abilities that are null, and every other skill
 * type, are ignored.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.game.action.EffectHolderAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import aurelienribon.tweenengine.Tween;

class UnstableUnderstudyStartHandler implements EventListener2<EffectHolderAction> {
    final AbilityController controller;

    UnstableUnderstudyStartHandler(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(EffectHolderAction event) {
        StatusEffect effect = event.getEffect();
        if(effect != null
                && effect.getAbility() != null
                && effect.getAbility().getSkillType() == SkillType.UNSTABLE_UNDERSTUDY_3) {
            Tween.to(this.controller.savedPosition, 4, 0.15F)
                    .target(0.0F, 0.0F)
                    .start(this.controller.manager.getTweenManager());
        }

    }
}
