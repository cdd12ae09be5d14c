/*
 * Handles the hero summary window's close control. It plays the menu-close sound and closes the
 * window. Only while the tutorial restriction is active, it also pops the screen stack back to the
 * main screen, after the window has already been closed.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;

class CloseWindowListener extends ChangeListener {
    final HeroSummaryWindow window;

    CloseWindowListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_close.getAssetPath());
        window.close();
        if (TutorialHelper.isRestricted(TutorialRestriction.HERO_SUMMARY_WINDOW_CLOSE_POP_TO_MAIN_MENU)) {
            AppHolder.app.getScreenManager().popToMainScreen();
        }
    }
}
