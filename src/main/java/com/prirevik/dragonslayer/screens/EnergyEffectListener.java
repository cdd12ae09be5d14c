/*
 * Floats a signed energy number over the entity that an amount event names.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.AmountAbilityAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.effect.Callback;

class EnergyEffectListener implements EventListener2<AmountAbilityAction> {
    final AttackScreen handle;

    EnergyEffectListener(AttackScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(AmountAbilityAction event) {
        // The amount is truncated toward zero, so any value strictly between -1 and 1, such as
        // 0.7, shows nothing.
        int amount = (int)event.getAmount();
        if(amount != 0) {
            this.handle.sceneRenderer.spawnFloatingText(event.getEntity(), UiUtils.formatSignedCount(amount), Callback.ENERGY);
        }

    }
}
