/*
 * Derives every text key the game builds from its enums, tables and LazyString constants, and
 * looks each one up in its bundle under the current locale. Each key goes through check, which
 * prefixes the bundle name with BUNDLES and records bundle:key when the lookup returns null. One
 * assertion at the end compares the whole list with an empty one, so all misses show at once.
 * Because the loops run over values(), an enum constant added without matching text fails here.
 */
package com.prirevik.dragonslayer.enummap;

import static org.junit.Assert.assertEquals;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.text.LazyString;
import com.prirevik.dragonslayer.text.TextKeys;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Every key the code asks the text bundles for resolves in English.
 */
public class LocalizedStringsTest {
    /**
     * Package prefix for bundle base names. For example, check("items", key) looks in
     * com.prirevik.dragonslayer.util.localization.items.
     */
    private static final String BUNDLES = "com.prirevik.dragonslayer.util.localization.";

    /**
     * Holds misses in the order they were checked. JUnit makes a fresh instance for the test, so
     * the list starts empty.
     */
    private final List<String> missing = new ArrayList<String>();

    private void check(String bundle, String key) {
        // Only a null result counts as missing.
        if (LocalizedStrings.lookupBundle(BUNDLES + bundle, key, LocalizedStrings.getLocale(), null) == null) {
            missing.add(bundle + ":" + key);
        }
    }

    @Test
    public void everyKeyResolves() throws Exception {
        // Each LazyString keeps its key in the private source field, read here by reflection. Only
        // public fields of type LazyString are checked, each read as a static with a null
        // receiver.
        Field source = LazyString.class.getDeclaredField("source");
        source.setAccessible(true);
        for (Field f : TextKeys.class.getFields()) {
            if (f.getType() == LazyString.class) {
                check("generic", (String) source.get(f.get(null)));
            }
        }
        for (StatusEffect2 e : StatusEffect2.values()) check("generic", e.name());
        // A merchant constant named X is looked up as X_TRADER.
        for (MerchantType m : MerchantType.values()) check("generic", m.name() + "_TRADER");
        // Each bonus type needs two keys, one with the VIP_FEATURE_ prefix and one with the
        // VIP_DAILY_ prefix.
        for (BonusType b : BonusType.values()) {
            check("generic", "VIP_FEATURE_" + b.name());
            check("generic", "VIP_DAILY_" + b.name());
        }
        for (CurrencyType c : CurrencyType.values()) check("generic", "RESOURCE_" + c.name());
        for (Tier t : Tier.values()) check("generic", "MODE_DIFFICULTY_" + t.name());
        for (Unlockable u : Unlockable.values()) check("generic", "UNLOCKABLE_" + u.name());
        // Each mode needs three keys: its name, its description and a _LONG description.
        for (BattleMode m : BattleMode.values()) {
            check("generic", "GAME_MODE_" + m.name());
            check("generic", "GAME_MODE_DESCRIPTION_" + m.name());
            check("generic", "GAME_MODE_DESCRIPTION_" + m.name() + "_LONG");
        }
        for (CampaignDifficulty d : CampaignDifficulty.values()) {
            check("generic", d.name() + "_CAMPAIGN_CHAPTER_NAME");
            // elite stages keep the numbers of the normal stages they sit on, as the campaign map reads them
            for (int chapter = 0; CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, chapter) > 0; chapter++) {
                // Chapter names are checked once per chapter for each difficulty. The chapter loop
                // stops at the first chapter with no normal levels, so chapters must run on from 0
                // without a gap.
                check("campaign", "CHAPTER_" + chapter);
                for (int level = 0; level < CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, chapter); level++) {
                    // Level counts come from NORMAL for both difficulties. Elite keys are needed
                    // only for boss levels, while every normal level needs a name and a
                    // _DESCRIPTION key.
                    if (d == CampaignDifficulty.ELITE && !CampaignStats.isBossLevel(d, chapter, level)) continue;
                    check("campaign", CampaignStats.getKey(d, chapter, level));
                    check("campaign", CampaignStats.getKey(d, chapter, level) + "_DESCRIPTION");
                }
            }
        }
        // DEFAULT is skipped. Every other skill needs a name, a _DESCRIPTION key and a _DELTA key.
        for (SkillType s : SkillType.values()) {
            if (s == SkillType.DEFAULT) continue;
            check("skills", s.name());
            check("skills", s.name() + "_DESCRIPTION");
            check("skills", s.name() + "_DELTA");
        }
        for (ItemType i : ItemType.values()) {
            // DEFAULT and items in the HERO category are not looked up in the items bundle.
            if (i == ItemType.DEFAULT || ItemStats.getCategory(i) == ItemCategory.HERO) continue;
            check("items", i.name());
            check("items", i.name() + "_DESCRIPTION");
        }
        for (ItemStat s : ItemStat.values()) check("items", "STAT_" + s.name());
        for (UnitType u : UnitType.values()) {
            if (u == UnitType.DEFAULT) continue;
            // The empty suffix checks the bare unit name, so each unit except DEFAULT needs four
            // keys.
            for (String suffix : new String[] { "", "_SHORT", "_DESCRIPTION", "_SHORT_DESCRIPTION" }) check("units", u.name() + suffix);
        }
        // Achievement and non-achievement quests alike need the key QuestStats.getKey builds from
        // the id, plus that key with _DESC.
        List<Integer> quests = new ArrayList<Integer>(QuestStats.getAchievementQuestIds());
        quests.addAll(QuestStats.getNonAchievementQuestIds());
        check("quests", "DEFAULT_BUTTON");
        for (int id : quests) {
            check("quests", QuestStats.getKey(id));
            check("quests", QuestStats.getKey(id) + "_DESC");
        }
        // Time keys come from toString rather than name, so they follow whatever DurationUnit
        // returns there.
        for (DurationUnit u : DurationUnit.values()) check("time", u.toString());
        // the loading screen shows one of the first 40 tips
        for (int i = 0; i < 40; i++) check("tips", "TIP_" + i);
        // Each error code's constant name is its key in the errors bundle.
        for (ErrorCode e : ErrorCode.values()) check("errors", e.name());
        assertEquals("unresolved keys", "[]", missing.toString());
    }
}
