/*
 * On each unit action event, finds the tutorial hero whose id matches the event and resets its
 * remaining delay to its full cooldown.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.UnitActionEvent;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class TutorialUnitEventListener implements EventListener2<UnitActionEvent> {
     final TutorialAttackScreen screen;

     TutorialUnitEventListener(TutorialAttackScreen tutorialAttackScreen) {
        this.screen = tutorialAttackScreen;
    }

    @Override
    public void onEvent(UnitActionEvent event) {
        // Only the player's units are scanned, so an event whose id matches no hero changes
        // nothing.
        for (UnitActor heroActor : screen.model.getUnits()) {
            if (heroActor.getId() == event.getId()) {
                heroActor.setRemainingDelay(heroActor.getCooldown());
            }
        }
    }
}
