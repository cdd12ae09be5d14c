/*
 * Moves to the previous hero, wrapping from the first hero to the last, then refreshes the screen
 * manager.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PreviousHeroClickListener extends TapClickListener {
    final HeroSummaryWindow window;

    PreviousHeroClickListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(InputEvent event) {
        // A hero missing from the list gives -2, which also wraps to the last hero.
        int next = window.heroList.indexOf(window.hero) - 1;
        if (next < 0) {
            next = window.heroList.size() - 1;
        }
        window.showHero(window.heroList.get(next));
        AppHolder.app.getScreenManager().refresh();
    }

}
