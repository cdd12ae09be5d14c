/*
 * When an UNSTABLE_UNDERSTUDY_3 effect is triggered with no time left, tweens the controller's
 * saved position toward its anchor position over 0.15 s using tween type 4. It pairs with
 * UnstableUnderstudyStartHandler, which moves that same position to the origin.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.game.action.EffectTriggerAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import aurelienribon.tweenengine.Tween;

class UnstableUnderstudyHitHandler implements EventListener2<EffectTriggerAction> {
    final AbilityController controller;

    UnstableUnderstudyHitHandler(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(EffectTriggerAction action) {
        StatusEffect effect = action.getEffect();
        // The effect and its ability must both be present, and the remaining time must be exactly
        // 0L, so triggers that still have time left do nothing.
        if(effect != null
                && effect.getAbility() != null
                && effect.getAbility().getSkillType() == SkillType.UNSTABLE_UNDERSTUDY_3
                && effect.getRemainingTime() == 0L) {
            Tween.to(this.controller.savedPosition, 4, 0.15F)
                    .target(this.controller.anchorPosition.x, this.controller.anchorPosition.y)
                    .start(this.controller.manager.getTweenManager());
        }

    }
}
