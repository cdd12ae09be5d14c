/*
 * Close callback for the language panel. It reads the preferred language, converts it to a Locale
 * and writes that locale's name, in its own language, onto the chooser button.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

import java.util.Locale;

class LocaleNameCallback implements CloseListener {
    final LanguageChooserListener listener;

    LocaleNameCallback(LanguageChooserListener parent) {
        listener = parent;
    }

    @Override
    public void onClose() {
        Locale loc = LocalizedStrings.toLocale(LanguageHelper.getPreferredLanguage());
        // getDisplayName(loc) names the language in itself, so a German locale shows as Deutsch
        // rather than German.
        listener.label.setText(loc.getDisplayName(loc));
    }
}
