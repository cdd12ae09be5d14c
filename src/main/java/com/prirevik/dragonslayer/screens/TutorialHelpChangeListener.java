/*
 * Change listener for the help button inside the tutorial battle screen. Each change opens the
 * same static help dialog as the other help buttons.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class TutorialHelpChangeListener extends ChangeListener {

    TutorialHelpChangeListener(TutorialAttackScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        TutorialAttackScreen.showHelpDialog();
    }

    final TutorialAttackScreen screen;
}
