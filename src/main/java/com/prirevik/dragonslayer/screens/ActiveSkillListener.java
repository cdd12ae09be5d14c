/*
 * Keeps an attack screen's hero buttons in step with active-skill events. For a unit that has a
 * button, it refreshes the mana bar while the unit is alive and drives the charge display by event
 * type. Events for any other unit or any non-active skill are ignored.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.skills.SkillCategory;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.action.AbilityEventAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.herocard.FairyHeroButton;

class ActiveSkillListener implements EventListener2<AbilityEventAction> {
    final AttackScreen handle;

    ActiveSkillListener(AttackScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(AbilityEventAction event) {
        Entity entity = event.getEntity();
        // Both conditions must hold, so events from units without a hero button or from skills of
        // another category leave the screen untouched.
        if(SkillStats.getCategory(event.getAbility().getSkillType()) == SkillCategory.ACTIVE && this.handle.heroButtonsById.containsKey(entity.getId())) {
            FairyHeroButton heroButton = this.handle.heroButtonsById.get(entity.getId());
            // A dead unit's mana bar keeps whatever it last showed.
            if(entity.getHp() > 0.0F) {
                heroButton.setManaProgress(entity.getMana(), entity.getMaxMana(), true);
            }

            switch(event.getEventType()) {
                case ACTIVATED:
                    // Only moon drakes turn on the charge effect, but every unit's charge is
                    // cancelled when the skill activates.
                    if(heroButton.getUnit().getUnitInfo().getKind() == UnitType.MOON_DRAKE) {
                        heroButton.setChargeEffectOn(true);
                    }

                    heroButton.cancelCharge();
                    break;
                case ANIMATION_EVENT:
                    if(heroButton.getUnit().getUnitInfo().getKind() == UnitType.MOON_DRAKE) {
                        heroButton.stopCharge();
                    }
                    break;
                // Both cancelled and completed turn off the moon drake's charge effect; other
                // event types match no case and do nothing.
                case CANCELLED:
                case COMPLETED:
                    if(heroButton.getUnit().getUnitInfo().getKind() == UnitType.MOON_DRAKE) {
                        heroButton.setChargeEffectOn(false);
                    }
            }
        }

    }
}
