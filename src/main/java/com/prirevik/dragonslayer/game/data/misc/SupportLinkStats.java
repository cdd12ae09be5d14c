/*
 * Singleton that registers the supportlinks.tab table with GeneralStats when it is constructed. It
 * keeps a static map from SupportLinkKey to a link string, which the loadValue callbacks fill and
 * getLink reads.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.Map;

/**
 * Contains a map of support links and URLs.
 */
public class SupportLinkStats extends GeneralStats<SupportLinkKey, SupportLinkField> {

    /**
     * Static and shared by all instances; it stays null until onSizeMismatch creates it, so
     * getLink needs that step to have run first.
     */
    protected static Map<SupportLinkKey, String> links;

    private static SupportLinkStats instance = new SupportLinkStats();

    public static SupportLinkStats getInstance() { return instance; }

    protected SupportLinkStats() {
        register("supportlinks.tab", SupportLinkKey.class, SupportLinkField.class);
    }

    public static String getLink(SupportLinkKey key) {
        return links.get(key);
    }

    @Override
    protected void onSizeMismatch(int expected, int actual) {
        // Replaces the map with a fresh empty EnumMap, dropping any links loaded before.
        links = new EnumMap<SupportLinkKey, String>(SupportLinkKey.class);
    }

    @Override
    protected void loadValue(SupportLinkKey key, SupportLinkField field, String value) {
        switch (field) {
            case VALUE:
                links.put(key, value);
                break;
        }
    }
}
