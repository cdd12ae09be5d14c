package com.prirevik.dragonslayer.events.error;

/**
 * This enum allows selection of a particular set of resource bundles pertaining to user-facing text.
 */
public enum Language {
    ENGLISH("en", false),
    GERMAN("de", true),
    FRENCH("fr", true),
    SPANISH("es", true);

    /**
     * Cached once so repeated lookups do not copy the values array each time; callers share this
     * array and must not change it.
     */
    private static Language[] allLanguages = values();

    private String code;
    private boolean needsFontSupport;

    public static Language[] getAll() {
        return allLanguages;
    }

    Language(String code, boolean needsFontSupport) {
        this.code = code;
        this.needsFontSupport = needsFontSupport;
    }

    public String getCode() {
        return code;
    }

    public static Language fromCode(String fullCode) {
        // Allow a variant specifier to follow the code but ignore it.
        if (fullCode.length() > 2) {
            fullCode = fullCode.substring(0, 2);
        }

        for (Language language : getAll()) {
            if (language.code.equals(fullCode)) {
                return language;
            }
        }

        // Unknown codes, including ones shorter than two characters, fall back to English rather
        // than failing.
        return ENGLISH;
    }
}
