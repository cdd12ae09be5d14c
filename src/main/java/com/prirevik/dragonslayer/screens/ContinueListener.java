/*
 * When the panel's continue button is clicked, this opens the hero chooser for the panel's battle
 * mode and tier.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ContinueListener extends TapClickListener {

    final BattleInfoPanel panel;

    ContinueListener(BattleInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(InputEvent event) {
        // The mode and tier are read from the panel at click time, not copied when the listener is
        // built.
        AppHolder.app.getScreenManager().showScreen(new DifficultyStartAction(panel.campaign, panel.difficulty));
    }

}
