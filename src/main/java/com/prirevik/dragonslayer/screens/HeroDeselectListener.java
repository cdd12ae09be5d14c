/*
 * Responds when the lineup group reports a hero as changed. It posts a tutorial lineup-change
 * event and clears the hero's selection in the grid and, if present, the side panel. It then
 * animates the power bar to the lineup's summed power, refreshes the screen and plays the landing
 * sound.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;

class HeroDeselectListener implements HeroChangeListener {
    final HeroChooserScreen screen;

    HeroDeselectListener(HeroChooserScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onHeroChanged(UnitStatBlock unit) {
        EventBus.post(EventFactory.create(screen.game.getPlayerState(), TutorialEvent.HERO_LINEUP_CHANGE));

        screen.heroGrid.setHeroSelected(unit, false);

        if (screen.heroPanel != null) {
            screen.heroPanel.setSelected(unit, false);
        }

        // Sums over whatever the lineup holds at the time of the callback; for example, two heroes
        // at 900 and 600 animate the bar to 1500.
        int power = 0;
        for (UnitStatBlock cu : screen.lineup.getHeroes()) {
            power += cu.getPower();
        }
        screen.powerBar.animatePowerTo(power);
        screen.refreshUI();
        AppHolder.app.getSoundManager().playSound(SoundEvent.hero_landing.getAssetPath());
    }
}
