/*
 * Moves the summary window to the next hero in its list, wrapping from the last hero to the first,
 * then refreshes the screen manager.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class NextHeroClickListener extends TapClickListener {
    final HeroSummaryWindow window;

    NextHeroClickListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(InputEvent event) {
        // A hero missing from the list gives index -1, so the first hero is shown.
        int next = window.heroList.indexOf(window.hero) + 1;
        if (next >= window.heroList.size()) {
            next = 0;
        }
        window.showHero(window.heroList.get(next));
        AppHolder.app.getScreenManager().refresh();
    }

}
