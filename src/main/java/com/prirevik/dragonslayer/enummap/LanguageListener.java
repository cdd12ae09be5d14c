/*
 * A single-method callback that receives the newly selected Language.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.events.error.Language;

/**
 * Told when the player picks another language, after the locale has been applied.
 */
public interface LanguageListener {

    void onLanguageChanged(Language language);
}
