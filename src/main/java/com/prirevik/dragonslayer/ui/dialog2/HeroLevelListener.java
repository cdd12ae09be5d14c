/*
 * Drives the summary window's level and experience widgets after a hero gains experience, and
 * supplies the hero whose experience is tracked. A level-up also refreshes the detail view,
 * updates the needed-experience label, shows both whirl effects and plays a sound.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;

class HeroLevelListener implements ExpButtonHost {
    final HeroSummaryWindow window;

    HeroLevelListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onExpGained(int oldLevel, int newLevel) {
        // Runs one full-fill-then-reset pass per level gained, counted from the hero's current
        // level. Example: oldLevel 3 and a current level of 5 queue two passes before the final
        // partial fill.
        for (int i = 0; i < window.hero.getLevel() - oldLevel; i++) {
            window.expBar.animateTo(1.0f);
            window.expBar.enqueueReset();
        }

        window.levelLabel.setText(TextKeys.levelX.format(window.hero.getLevel()));
        // The final fill is the fraction of the current level already earned; for 150 of 300
        // needed experience the bar ends at 0.5.
        window.expBar.animateTo(window.hero.getXp() / (float) UnitStats.getExpToLevel(window.hero.getLevel()));
        window.expLabel.setNumberWithAnimation(window.hero.getXp(), true, .25f);
        if (window.hero.getLevel() > oldLevel) {
            window.showHeroDetails(window.hero, false);
            window.expMaxLabel.setText(UiUtils.formatCount(UnitStats.getExpToLevel(window.hero.getLevel())));
            window.whirlBack.show();
            window.whirlFront.show();
            AppHolder.app.getSoundManager().playSound(SoundEvent.hero_level_up.getAssetPath());
        }
    }

    @Override
    public UnitStatBlock getPlayerInfo() {
        return window.hero;
    }
}
