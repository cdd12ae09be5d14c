/*
 * Stateless change listener for help buttons that TutorialAttackScreen.addHelpButton places on
 * other screens. Each change opens the tutorial help dialog.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class TutorialHelpButtonListener extends ChangeListener {
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        TutorialAttackScreen.showHelpDialog();
    }
}
