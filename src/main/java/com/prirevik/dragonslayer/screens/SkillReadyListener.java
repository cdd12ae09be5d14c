/*
 * Updates a hero button's mana bar when a unit's value event arrives, and posts a tutorial event
 * when that unit's mana is full.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.ValueEntityAction;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;

class SkillReadyListener implements EventListener2<ValueEntityAction> {
    final AttackScreen handle;

    SkillReadyListener(AttackScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(ValueEntityAction event) {
        Entity entity = event.getEntity();
        // Units without a hero button are skipped entirely.
        if(this.handle.heroButtonsById.containsKey(entity.getId())) {
            if(entity.getHp() > 0.0F) {
                this.handle.heroButtonsById.get(entity.getId()).setManaProgress(entity.getMana(), entity.getMaxMana(), true);
            }

            // This check runs even for a dead unit. With mana 100 of a maximum of 100,
            // ACTIVE_SKILL_READY is posted, and it is posted again on every later event while mana
            // stays full.
            if(entity.getMana() >= entity.getMaxMana()) {
                EventBus.post(EventFactory.create(this.handle.game.getPlayerState(), TutorialEvent.ACTIVE_SKILL_READY));
            }
        }

    }
}
