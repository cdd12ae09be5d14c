/*
 * On a skill-ready event, finds every ally whose unit kind equals the event's payload and, when
 * findPassiveSkill returns a skill, clears that skill's cooldown and fills its mana to the
 * maximum.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.SkillReadyEvent;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Makes the named hero's active skill ready at once (cooldown over, mana full), so the cast the
 * intro asks for can be made when its prompt shows.
 */
class TutorialSkillReadyListener implements EventListener2<SkillReadyEvent> {
    final TutorialAttackScreen screen;

    TutorialSkillReadyListener(TutorialAttackScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(SkillReadyEvent event) {
        for (UnitActor hero : screen.model.getAllies()) {
            // Allies with no such skill are skipped entirely, so their mana stays as it was.
            if (hero.getUnitInfo().getKind() == event.getPayload() && hero.findPassiveSkill() != null) {
                hero.findPassiveSkill().resetCooldown();
                hero.setMana(hero.getMaxMana());
            }
        }
    }
}
