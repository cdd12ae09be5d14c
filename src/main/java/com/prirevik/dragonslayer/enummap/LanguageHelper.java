/*
 * Chooses, applies and persists the game's display language. The preferred language is read from
 * the "preferredLanguage" entry of the "rpgPrefs" preferences, or from the device's default locale
 * when none is stored, and is pushed into LocalizedStrings as its current locale. saveLanguage
 * handles a change: it stores the code, applies it, notifies the app's listener and the server,
 * then refreshes the LazyString constants and rebuilds every screen's UI so existing widgets show
 * the new text.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.LanguageChangedEvent;
import com.prirevik.dragonslayer.events.error.Language;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.text.LazyString;
import com.prirevik.dragonslayer.text.TextKeys;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageHelper {

    /**
     * Run this before text is looked up; otherwise LocalizedStrings keeps its initial English
     * locale instead of the stored or system language.
     */
    public static void applyStoredLanguage() {
        applyLocale(getPreferredLanguage());
    }

    public static Language getSystemLanguage() {
        return Language.fromCode(Locale.getDefault().getLanguage());
    }

    public static Language getPreferredLanguage() {
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        // A stored choice takes precedence; the system language is used only while nothing has
        // been saved.
        if (prefs.contains("preferredLanguage")) {
            return Language.fromCode(prefs.getString("preferredLanguage"));
        }
        return getSystemLanguage();
    }

    /**
     * Apply the given Language to the internal Locale
     *
     * @param language
     */
    private static void applyLocale(Language language) {
        // English maps to a locale with an empty language code rather than its own code; every
        // other language uses its code as the locale's language.
        if (language == Language.ENGLISH) {
            LocalizedStrings.setLocale(new Locale(""));
        } else {
            LocalizedStrings.setLocale(new Locale(language.getCode()));
        }
    }

    /**
     * Saves the preferred language, sync with the server and refresh UI
     *
     * @param language
     */
    public static void saveLanguage(Language language) {
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        // The code has to be stored before syncLanguageToServer runs, because that method reads
        // the language back from these preferences rather than taking it as a parameter.
        prefs.putString("preferredLanguage", language.getCode());
        prefs.flush();

        applyLocale(language);

        if (AppHolder.app.getLanguageListener() != null) {
            AppHolder.app.getLanguageListener().onLanguageChanged(language);
        }
        LanguageHelper.syncLanguageToServer();

        // Refresh our Lazy Strings
        for (Field declaredField : TextKeys.class.getDeclaredFields()) {
            try {
                // A null receiver works only for static fields, and non-LazyString fields are
                // skipped; any field that throws is logged so the remaining fields still refresh.
                Object fieldObj = declaredField.get(null);
                if (fieldObj instanceof LazyString) {
                    ((LazyString)fieldObj).refresh();
                }
            } catch (Exception e) {
                Gdx.app.log("LanguageHelper", "Exception while updating language", e);
            }
        }

        // Wipe all our screen's rootStack
        if (AppHolder.app.getScreenManager() == null) {
            return;
        }
        // The loop runs over a copy, so changes to the manager's screen collection while createUI
        // runs don't affect it.
        List<BaseScreen2> screens = new ArrayList<>();
        for (BaseScreen2 screen : AppHolder.app.getScreenManager().getScreens()) {
            screens.add(screen);
        }
        for (BaseScreen2 screen : screens) {
            // Screens without a root stack are skipped; the others are emptied and rebuilt so
            // their widgets pick up strings in the new locale.
            if (screen.getRootStack() != null) {
                screen.getRootStack().clearChildren();
                screen.createUI();
            }
        }
    }

    /**
     * Sends the preferred language to the server
     */
    public static void syncLanguageToServer() {
        // The value sent is whatever getPreferredLanguage returns now, so it falls back to the
        // system language if nothing has been saved.
        Language language = getPreferredLanguage();

        LanguageChangedEvent languageEvent = new LanguageChangedEvent();
        languageEvent.language = language.getCode();
        AppHolder.app.getServerConnection().send(languageEvent);
    }
}
