/*
 * Tap handler that opens a language selection panel. It registers a close callback so the button
 * on the settings screen shows the chosen language once the panel closes.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.LanguageSelectPanel;

class LanguageChooserListener extends TapClickListener {
     final SettingsScreen owner;
     final LabeledButton label;

     LanguageChooserListener(SettingsScreen screen, LabeledButton button) {
        this.owner = screen;
        label = button;
    }

    @Override
    public void onClick(InputEvent event) {
        LanguageSelectPanel languagePopup = new LanguageSelectPanel();
        // The callback reaches the button through this listener's label field and sets its text
        // when the panel closes.
        languagePopup.setCloseListener(new LocaleNameCallback(this));
        languagePopup.show();
    }
}
