/*
 * Handles a hero card tap from the grid or the side panel. canSelectHero gates every tap and shows
 * its error. A hero already in the lineup is removed, and otherwise, if there is room, the hero is
 * marked selected in both views and added with its card. Each path that changes the lineup posts a
 * tutorial event.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.HeroSelectListener;

class HeroToggleListener implements HeroSelectListener {
    final HeroChooserScreen screen;

    HeroToggleListener(HeroChooserScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onHeroSelected(HeroCard card, UnitStatBlock unit) {

        // Refusals show their error here because displayError is true; lineup members reach this
        // check as well.
        if (!screen.canSelectHero(unit, true)) {
            return;
        }

        // Membership decides the direction of the toggle: members are taken out, and non-members
        // are added.
        if (screen.lineup.hasHeroKey(unit)) {

            // already have this hero unselect them
            screen.lineup.removeHero(unit);
            EventBus.post(EventFactory.create(screen.game.getPlayerState(), TutorialEvent.HERO_LINEUP_CHANGE));

        } else if (!screen.lineup.isFull()) {

            // no other heroes of same type
            screen.heroGrid.setHeroSelected(unit, true);

            // The side panel exists only in resource modes, hence the null check.
            if (screen.heroPanel != null) {
                screen.heroPanel.setSelected(unit, true);
            }

            // The card is passed along so the lineup group can show the tapped hero.
            screen.lineup.addHero(card, unit);
            EventBus.post(EventFactory.create(screen.game.getPlayerState(), TutorialEvent.HERO_LINEUP_CHANGE));

            // Power is recomputed from the whole lineup after the add, for example 1500 + 700 =
            // 2200, and then animated rather than set.
            int power = 0;
            for (UnitStatBlock cu : screen.lineup.getHeroes()) {
                power += cu.getPower();
            }
            screen.powerBar.animatePowerTo(power);
            screen.refreshUI();
            AppHolder.app.getSoundManager().playSound(SoundEvent.hero_landing.getAssetPath());
        }
    }
}
