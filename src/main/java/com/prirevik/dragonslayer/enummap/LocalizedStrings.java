/*
 * Looks up display text for game entities in per-topic ResourceBundles and formats numbers and
 * durations for display. Nearly every getter comes in two forms: one that takes a Locale, and one
 * that passes the shared currentLocale set by setLocale. Both end in lookupBundle, which returns a
 * fallback value instead of failing when a key is missing. Generic-bundle lookups fall back to the
 * key itself, so a missing entry still shows something readable. The static initializer fills the
 * Roman numeral table and draws one random seed, which fixes the description variant chosen for
 * the rest of the session.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.MathUtils;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.Language;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalizedStrings {
    private static final Logger logger = Logger.getLogger(LocalizedStrings.class.getName());
    /**
     * Starts as English and is changed only through setLocale; all the no-Locale overloads read
     * it.
     */
    private static Locale currentLocale = new Locale("en");
    /**
     * Keyed by value so toRoman can use floorKey to find the largest symbol that fits.
     */
    private static final TreeMap<Integer, String> romanNumerals;
    /**
     * Drawn once per class load from 0 to Integer.MAX_VALUE - 1, so it is never negative and can
     * be used directly as a modulo index.
     */
    private static final int randomSeed;

    public static String getGenericString(String key, Locale locale) {
        // The key doubles as the fallback, so a missing generic entry displays its raw key.
        return lookupBundle("com.prirevik.dragonslayer.util.localization.generic", key, locale, key);
    }

    public static String formatString(String key, Locale locale, Object... params) {
        try {
            // If the pattern and params don't match, String.format throws; the warning is logged
            // and the caller gets the bare parameter list, for example "[3]".
            return String.format(getGenericString(key, locale), params);
        } catch (Exception e) {
            logger.log(Level.WARNING,
                    "Bad format string: Key: " + key + " locale: " + locale + " args: " + Arrays.toString(params), e);
            return Arrays.toString(params);
        }
    }

    public static String getTip(int tipNumber) {
        return getTip(tipNumber, currentLocale);
    }

    public static String getTip(int tipNumber, Locale locale) {
        String k = "TIP_" + tipNumber;
        // Missing tips come back as an empty string, so callers can test for length zero to find
        // where the numbered tips end.
        return lookupBundle("com.prirevik.dragonslayer.util.localization.tips", k, locale, "");
    }

    public static String getSkillName(SkillType type) {
        return getSkillName(type, currentLocale);
    }

    public static String getSkillName(SkillType type, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.skills", type.name(), locale, type.toString());
    }

    public static String getSkillDescription(SkillType type) {
        return getSkillDescription(type, currentLocale);
    }

    public static String getSkillDescription(SkillType type, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.skills", type.name() + "_DESCRIPTION", locale, type.toString());
    }

    public static String getSkillDelta(SkillType type) {
        return getSkillDelta(type, currentLocale);
    }

    public static String getSkillDelta(SkillType type, Locale locale) {
        // The fallback is the composed key, for example a skill's name followed by _DELTA, so
        // missing deltas are easy to spot on screen.
        String key = type.name() + "_DELTA";
        return lookupBundle("com.prirevik.dragonslayer.util.localization.skills", key, locale, key);
    }

    public static String getItemName(ItemType item) {
        return getItemName(item, currentLocale);
    }

    public static String getItemName(ItemType item, Locale locale) {
        // Hero equipment has no entry of its own in the items bundle; its name is taken from the
        // hero's unit name in the current locale.
        if (ItemStats.getCategory(item) == ItemCategory.HERO) {
            // get hero name for hero equipment
            return getUnitName(ItemStats.getHeroType(item));
        }

        return lookupBundle("com.prirevik.dragonslayer.util.localization.items", item.name(), locale, item.toString());
    }

    public static String getItemDescription(ItemType type) {
        return getItemDescription(type, currentLocale);
    }

    public static String getItemDescription(ItemType type, Locale locale) {
        return lookupBundle(
                "com.prirevik.dragonslayer.util.localization.items", type.name() + "_DESCRIPTION", locale, type.toString() + " description");
    }

    public static String getDisplayName(ItemStat stat) {
        return getItemStatName(stat, currentLocale);
    }

    public static String getItemStatName(ItemStat stat, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.items", "STAT_" + stat.name(), locale, stat.toString());
    }

    public static String getUnitName(UnitType unit) {
        return getUnitName(unit, currentLocale);
    }

    public static String getUnitName(UnitType unit, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.units", unit.name(), locale, unit.toString());
    }

    public static String getUnitShortName(UnitType unit) {
        return getUnitShortName(unit, currentLocale);
    }

    public static String getUnitShortName(UnitType unit, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.units", unit.name() + "_SHORT", locale, unit.toString());
    }

    public static String getUnitDescription(UnitType unit) {
        return getUnitDescription(unit, currentLocale);
    }

    public static String getUnitDescription(UnitType unit, Locale locale) {
        // Without an entry, the fallback is the unit's string form followed by " description".
        String s = lookupBundle("com.prirevik.dragonslayer.util.localization.units", unit.name() + "_DESCRIPTION", locale, unit.toString() + " description");

        // several '|'-separated variants: pick one per session
        if (s.indexOf('|') != -1) {
            String[] descs = s.split("\\|");
            // The seed stays fixed, so a unit shows the same variant for the whole session. With
            // seed 7 and three variants, index 7 % 3 = 1 picks the second one.
            s = descs[randomSeed % descs.length];
        }

        return s;
    }

    public static String getUnitShortDescription(UnitType unit) {
        return getUnitShortDescription(unit, currentLocale);
    }

    public static String getUnitShortDescription(UnitType unit, Locale locale) {
        String key = unit.name() + "_SHORT_DESCRIPTION";
        return lookupBundle("com.prirevik.dragonslayer.util.localization.units", key, locale, unit.toString() + " description");
    }

    public static String getChapterName(int chapter) {
        return getChapterName(chapter, currentLocale);
    }

    public static String getChapterName(int chapter, Locale locale) {
        final String key = "CHAPTER_" + chapter;
        return lookupBundle("com.prirevik.dragonslayer.util.localization.campaign", key, locale, "Chapter " + chapter);
    }

    public static String getCampaignName(CampaignDifficulty difficultyLevel, int chapter, int stage) {
        return getCampaignName(difficultyLevel, chapter, stage, currentLocale);
    }

    public static String getCampaignName(CampaignDifficulty difficultyLevel, int chapter, int stage, Locale locale) {
        // CampaignStats builds the key from difficulty, chapter and stage, and that same key is
        // the fallback name.
        final String key = CampaignStats.getKey(difficultyLevel, chapter, stage);
        return lookupBundle("com.prirevik.dragonslayer.util.localization.campaign", key, locale, CampaignStats.getKey(difficultyLevel, chapter, stage));
    }

    public static String getCampaignDescription(CampaignDifficulty difficultyLevel, int chapter, int stage) {
        return getCampaignDescription(difficultyLevel, chapter, stage, currentLocale);
    }

    public static String getCampaignDescription(CampaignDifficulty difficultyLevel, int chapter, int stage, Locale locale) {
        final String key = CampaignStats.getKey(difficultyLevel, chapter, stage);
        // Falls back to the stage name, which in turn falls back to the raw campaign key, so the
        // chain always yields text.
        return lookupBundle(
                "com.prirevik.dragonslayer.util.localization.campaign",
                key + "_DESCRIPTION",
                locale,
                getCampaignName(difficultyLevel, chapter, stage, locale));
    }

    public static String getChapterTitle(CampaignDifficulty difficultyLevel, int chapter) {
        // The chapter argument is shifted by one for display, so chapter 0 is shown as chapter 1
        // in the localized pattern.
        return formatString(difficultyLevel.name() + "_CAMPAIGN_CHAPTER_NAME", currentLocale, chapter + 1);
    }

    public static String getQuestTitle(String questTitle) {
        return getQuestTitle(questTitle, currentLocale);
    }

    public static String getQuestTitle(String questTitle, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.quests", questTitle, locale, questTitle);
    }

    public static String getQuestDescription(String questDesc) {
        return getQuestDescription(questDesc, currentLocale);
    }

    public static String getQuestDescription(String questDesc, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.quests", questDesc + "_DESC", locale, questDesc);
    }

    public static String getQuestButton(String button) {
        return getQuestButton(button, currentLocale);
    }

    public static String getQuestButton(String button, Locale locale) {
        // A sentinel "_" marks a missing entry; the result is then replaced by the shared
        // DEFAULT_BUTTON text, or by "Go" if that is missing too. A real entry whose text is
        // exactly "_" is treated the same way.
        final String defaultButton = "_";
        button = lookupBundle("com.prirevik.dragonslayer.util.localization.quests", button + "_BUTTON", locale, defaultButton);

        if (button.equals(defaultButton)) {
            button = lookupBundle("com.prirevik.dragonslayer.util.localization.quests", "DEFAULT_BUTTON", locale, "Go");
        }

        return button;
    }

    private static String getTimeUnitName(DurationUnit unit, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.time", unit.toString(), locale, unit.toString());
    }

    private static String formatTimeUnit(DurationUnit u, Object... params) {
        return formatTimeUnit(u, currentLocale, params);
    }

    /**
     * Format errors are swallowed and the raw parameters returned, as in formatString, but without
     * logging.
     */
    private static String formatTimeUnit(DurationUnit u, Locale locale, Object... params) {
        try {
            return String.format(getTimeUnitName(u, locale), params);
        } catch (Exception e) {
            return Arrays.toString(params);
        }
    }

    /**
     * Every lookup ends here. BundleLoader supplies the bundle, a found string is interned, and a
     * MissingResourceException leaves defaultValue as the result.
     */
    public static String lookupBundle(String bundleName, String key, Locale locale, String defaultValue) {
        ResourceBundle bundle = BundleLoader.getBundle(bundleName, locale);

        try {
            defaultValue = bundle.getString(key).intern();
        } catch (MissingResourceException e) {
            // Don't crash if we don't have a string
        }

        return defaultValue;
    }

    /**
     * Unlike LanguageHelper, which gives English an empty language code, this always uses the
     * language's own code.
     */
    public static Locale toLocale(Language language) {
        return new Locale(language.getCode());
    }

    public static Language getCurrentLanguage() {
        return Language.fromCode(currentLocale.getLanguage());
    }

    public static void setLocale(Locale locale) {
        currentLocale = locale;
    }

    public static Locale getLocale() {
        return currentLocale;
    }

    /**
     * Formats the milliseconds as a duration, i.e 1 hr 23 min.
     *
     * @param ms        time in milliseconds to be formatted
     * @param levelSize number of magnitude levels (days, hours, min, sec) to keep
     * @return formatted duration
     */
    public static String formatDuration(long ms, int levelSize) {
        StringBuilder b = new StringBuilder();
        // Rounds to the nearest whole second, so anything under 500 ms becomes 0 and takes the "0
        // seconds" branch.
        int sec = Math.round((float)ms / 1000.0f);
        if (sec > 0) {

            // Counts only units that were actually appended; a unit that is zero is skipped and
            // doesn't use up a level.
            int levels = 0;
            // For example, 5,025,000 ms gives sec = 5025 and no days; hours = 1 leaves 1425;
            // minutes = 23 leaves 45. With levelSize 2 the result stops after the minutes part.
            long day = TimeUnit.DAYS.convert(sec, TimeUnit.SECONDS);
            if (day > 0) {
                b.append(formatTimeUnit(DurationUnit.DAYS, day));
                b.append(' ');
                sec -= TimeUnit.SECONDS.convert(day, TimeUnit.DAYS);
                levels++;
            }
            // An early return keeps the space appended after the last unit, so shortened results
            // end in a space.
            if (levels >= levelSize) {
                return b.toString();
            }

            long hr = TimeUnit.HOURS.convert(sec, TimeUnit.SECONDS);
            if (hr > 0) {
                b.append(formatTimeUnit(DurationUnit.HOURS, hr));
                b.append(' ');
                sec -= TimeUnit.SECONDS.convert(hr, TimeUnit.HOURS);
                levels++;
            }
            if (levels >= levelSize) {
                return b.toString();
            }

            long min = TimeUnit.MINUTES.convert(sec, TimeUnit.SECONDS);
            if (min > 0) {
                b.append(formatTimeUnit(DurationUnit.MINUTES, min));
                b.append(' ');
                sec -= TimeUnit.SECONDS.convert(min, TimeUnit.MINUTES);
                levels++;
            }
            if (levels >= levelSize) {
                return b.toString();
            }

            // Seconds are the last level; a zero remainder is left out rather than shown as 0.
            if (sec > 0) {
                b.append(formatTimeUnit(DurationUnit.SECONDS, sec));
            }
        } else {
            b.append(formatTimeUnit(DurationUnit.SECONDS, 0));
        }
        return b.toString();
    }

    public static String formatDuration(long ms) {
        // Four levels means days, hours, minutes and seconds can all appear.
        return formatDuration(ms, 4);
    }

    public static String getOrdinal(int value) {
        // Ten to nineteen are checked first, so 11, 12 and 13 become "11th", "12th" and "13th",
        // while 112 gives "112th" and 22 gives "22nd". Negative inputs give negative remainders
        // and so always get "th".
        int lastTwoDigits = value % 100;
        String appendage;
        if (lastTwoDigits >= 10 && lastTwoDigits <= 19) {
            appendage = value + "th";
        } else {
            switch (lastTwoDigits % 10) {
                case 1:
                    appendage = value + "st";
                    break;
                case 2:
                    appendage = value + "nd";
                    break;
                case 3:
                    appendage = value + "rd";
                    break;
                default:
                    appendage = value + "th";
                    break;
            }
        }
        return appendage;
    }

    static {
        // Subtractive pairs such as 900 and 4 are entries of their own, so greedy subtraction
        // produces forms like CM and IV rather than DCCCC or IIII.
        romanNumerals = new TreeMap();
        romanNumerals.put(Integer.valueOf(1000), "M");
        romanNumerals.put(Integer.valueOf(900), "CM");
        romanNumerals.put(Integer.valueOf(500), "D");
        romanNumerals.put(Integer.valueOf(400), "CD");
        romanNumerals.put(Integer.valueOf(100), "C");
        romanNumerals.put(Integer.valueOf(90), "XC");
        romanNumerals.put(Integer.valueOf(50), "L");
        romanNumerals.put(Integer.valueOf(40), "XL");
        romanNumerals.put(Integer.valueOf(10), "X");
        romanNumerals.put(Integer.valueOf(9), "IX");
        romanNumerals.put(Integer.valueOf(5), "V");
        romanNumerals.put(Integer.valueOf(4), "IV");
        romanNumerals.put(Integer.valueOf(1), "I");
        // Fixed for the lifetime of the class, which is what makes getUnitDescription choose the
        // same variant every time.
        randomSeed = MathUtils.random(Integer.MAX_VALUE - 1);
    }

    public static String toRoman(int number) {
        // number must be at least 1, because below that floorKey returns null. For 1994, the
        // recursion takes M, then 994 takes CM, 94 takes XC and 4 matches IV exactly, giving
        // "MCMXCIV".
        int l = romanNumerals.floorKey(Integer.valueOf(number)).intValue();
        if (number == l) {
            return romanNumerals.get(Integer.valueOf(number));
        }
        return romanNumerals.get(Integer.valueOf(l)) + toRoman(number - l);
    }

    public static String getProductName(String productId) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.products", productId, currentLocale, productId);
    }

    public static String getNamePrefix(int index, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.names", "prefix" + index, locale, "");
    }

    public static String getNameFragment(int index, Locale locale) {
        return lookupBundle("com.prirevik.dragonslayer.util.localization.names", "name" + index, locale, "");
    }

    public static String randomName(boolean addPrefix) {
        return randomName(addPrefix, currentLocale);
    }

    public static String randomName(boolean addPrefix, Locale locale) {
        String name = "";
        // Seeded from the clock, so two calls in the same millisecond produce the same name.
        Random rand = new Random(System.currentTimeMillis());
        // Chosen once outside the retry loop, so each retry starts its prefix search at the same
        // index before trying random ones in 0 to 99.
        int firstPrefix = rand.nextInt(100);
        for (int retry = 0; retry < 100; retry++) {
            if (addPrefix) {
                int l = firstPrefix;
                for (int i = 0; i < 100; i++) {
                    String prefix = getNamePrefix(l, locale);
                    // A missing key returns an empty string, so a length check is enough to skip
                    // gaps in the numbered entries; after 100 misses the name has no prefix.
                    if (prefix.length() > 0) {
                        name = prefix + ' ';
                        break;
                    }
                    l = rand.nextInt(100);
                }
            }
            // Fragments are drawn from indexes 0 to 164, with up to 100 attempts to find one that
            // exists.
            int l = rand.nextInt(165);
            for (int i = 0; i < 100; i++) {
                String nameFragment = getNameFragment(l, locale);
                if (nameFragment.length() > 0) {
                    name = name + nameFragment;
                    break;
                }
                l = rand.nextInt(165);
            }
            // Too-short results are discarded and the whole name is rebuilt, up to 100 times; if
            // every attempt falls short, the empty string is returned.
            if (name.length() >= NameChangeRules.MIN_NAME_LENGTH) {
                return name;
            }
            name = "";
        }
        return name;
    }

    public static String getStatusEffectName(StatusEffect2 effect) {
        return getGenericString(effect.name(), currentLocale);
    }

    /**
     * @param merchantType
     * @return The name of a trading merchant type
     */
    public static String getTraderName(MerchantType merchantType) {
        return getGenericString(merchantType.name() + "_TRADER", currentLocale);
    }

    public static String getVipFeatureName(BonusType bonusType, int vipLevel) {
        return formatString("VIP_FEATURE_" + bonusType.name(), currentLocale, vipLevel);
    }

    public static String getVipDailyText(BonusType bonusType, int vipLevel) {
        return formatString("VIP_DAILY_" + bonusType.name(), currentLocale, vipLevel);
    }

    public static String getResourceName(CurrencyType resource) {
        return getGenericString("RESOURCE_" + resource.name(), currentLocale);
    }

    public static String getTutorialText(TutorialType tutType, int tutVersion, String key) {
        // The tutorial version fills the locale's language slot and the current language its
        // country slot, so each version and language pair can have its own bundle file. The bundle
        // name is the type's name in lower case with underscores removed, so a type named AB_CD
        // reads bundle tutorial.abcd.
        Locale l = new Locale(Integer.toString(tutVersion), currentLocale.getLanguage());
        return lookupBundle(
                "com.prirevik.dragonslayer.util.localization.tutorial." + tutType.name().toLowerCase(Locale.US).replace("_", ""),
                key,
                l,
                "");
    }

    /**
     * Same naming and locale as getTutorialText, but the bundle name ends in "data"; missing keys
     * give an empty string.
     */
    public static String getTutorialData(TutorialType tutType, int tutVersion, String key) {
        Locale l = new Locale(Integer.toString(tutVersion), currentLocale.getLanguage());
        return lookupBundle(
                "com.prirevik.dragonslayer.util.localization.tutorial." + tutType.name().toLowerCase(Locale.US).replace("_", "")
                        + "data",
                key,
                l,
                "");
    }

    /**
     * When a step is missing, the fallback combines the type, version and step name, so the gap is
     * visible in the UI.
     */
    public static String getTutorialStep(TutorialType tutType, int tutVersion, String stepName) {
        Locale l = new Locale(Integer.toString(tutVersion), currentLocale.getLanguage());
        return lookupBundle(
                "com.prirevik.dragonslayer.util.localization.tutorial." + tutType.name().toLowerCase(Locale.US).replace("_", ""),
                stepName,
                l,
                tutType + "_" + tutVersion + "_STEP_" + stepName);
    }

    public static String getDifficultyName(Tier t) {
        return getGenericString("MODE_DIFFICULTY_" + t.name(), currentLocale);
    }

    public static String getUnlockableName(Unlockable unlockable) {
        return getGenericString("UNLOCKABLE_" + unlockable.name(), currentLocale);
    }

    public static String getGameModeName(BattleMode gameMode) {
        return getGenericString("GAME_MODE_" + gameMode.name(), currentLocale);
    }

    public static String getGameModeDescription(BattleMode gameMode) {
        return getGenericString("GAME_MODE_DESCRIPTION_" + gameMode.name(), currentLocale);
    }

    public static String getGameModeLongDescription(BattleMode gameMode) {
        return getGenericString("GAME_MODE_DESCRIPTION_" + gameMode.name() + "_LONG", currentLocale);
    }

    public static String getSourceLabel(ChatChannel channel) {
        // Only GUILD gets its own label; every other channel is labelled as the world channel.
        switch (channel) {
            case GUILD:
                return TextKeys.guild.toString();
            default:
                return TextKeys.worldChannel.toString();
        }
    }
}
