/*
 * Listens for RepeatActionTask events on the hero claim window. Only when the action is the VIP
 * level profile field does it refresh the claim state of the first day's grid cell.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.ProfileField;

class VipLevelRefreshListener implements EventListener2<RepeatActionTask> {
    final HeroClaimWindow screen;

    VipLevelRefreshListener(HeroClaimWindow window) {
        this.screen = window;
    }

    @Override
    public void onEvent(RepeatActionTask event) {
        if (event.getAction() == ProfileField.VIP_LEVEL) {
            screen.updateHero(0);
        }
    }
}
