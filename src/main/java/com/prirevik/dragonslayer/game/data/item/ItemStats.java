/*
 * Loads per-item data from the item stats table into category, rarity and content update maps, a
 * set of trash items, and a per-item map of numeric stats. Static getters read the one shared
 * instance and turn missing entries into HIDDEN, DEFAULT, UNKNOWN or 0. Conversions between hero,
 * stone, shard and reel items add or strip a prefix on the enum constant name and look up the
 * result.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.common.random.GameRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemStats extends GeneralStats<ItemType, ItemStat> {
    /**
     * The single instance that every static getter reads. The private constructor keeps it the
     * only one.
     */
    private static final ItemStats instance = new ItemStats();
    private Map<ItemType, ItemCategory> categories;
    private Map<ItemType, Rarity> rarities;
    private Map<ItemType, Map<ItemStat, Float>> values;
    private Set<ItemType> trashItems;
    private Map<ItemType, ActiveContentUpdateType> contentUpdates;

    public static ItemStats getInstance() {
        return instance;
    }

    private ItemStats() {
        register("itemstats.tab", ItemType.class, ItemStat.class);
    }

    /**
     * Pre-fills values with an empty stat map for every ItemType, so loadValue and getValue can
     * call get on any key without a null check.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void onSizeMismatch(int expected, int actual) {
        this.categories = new EnumMap(ItemType.class);
        this.rarities = new EnumMap(ItemType.class);
        this.values = new EnumMap(ItemType.class);
        this.trashItems = new HashSet();
        this.contentUpdates = new EnumMap(ItemType.class);
        for (ItemType item : ItemType.getCachedValues()) {
            this.values.put(item, new EnumMap(ItemStat.class));
        }
    }

    /**
     * Category text uses HIDDEN as the lookup's third argument, and TRASH also adds the item to
     * the trash set. Any other column is a numeric stat, stored only when the cell is non-empty. A
     * blank cell still reads back as 0 through getValue.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void loadValue(ItemType key, ItemStat field, String value) {
        switch (field) {
            case CATEGORY:
                ItemCategory category = (ItemCategory) EnumLookup.lookup(ItemCategory.class, value, ItemCategory.HIDDEN);
                this.categories.put(key, category);
                if (category == ItemCategory.TRASH) {
                    this.trashItems.add(key);
                    return;
                }
                return;
            case RARITY:
                this.rarities.put(key, (Rarity) EnumLookup.lookup(Rarity.class, value, Rarity.DEFAULT));
                return;
            case CONTENT_UPDATE:
                this.contentUpdates.put(key, (ActiveContentUpdateType) EnumLookup.lookup(ActiveContentUpdateType.class, value, ActiveContentUpdateType.UNKNOWN));
                return;
            default:
                if (!value.isEmpty()) {
                    this.values.get(key).put(field, Float.valueOf(ParseUtil.parseFloatOr(value, 0.0f)));
                    return;
                }
                return;
        }
    }

    /**
     * Only the DEFAULT item may be missing from the table without being reported.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void reportMissingRow(String table, ItemType key) {
        if (key != ItemType.DEFAULT) {
            super.reportMissingRow(table, key);
        }
    }

    public static ItemCategory getCategory(ItemType item) {
        ItemCategory result = instance.categories.get(item);
        return result == null ? ItemCategory.HIDDEN : result;
    }

    public static Rarity getRarity(ItemType item) {
        Rarity result = instance.rarities.get(item);
        return result == null ? Rarity.DEFAULT : result;
    }

    public static ActiveContentUpdateType getContentUpdate(ItemType item) {
        ActiveContentUpdateType contentUpdate = instance.contentUpdates.get(item);
        return contentUpdate == null ? ActiveContentUpdateType.UNKNOWN : contentUpdate;
    }

    public static float getValue(ItemType key, ItemStat field) {
        Float result = instance.values.get(key).get(field);
        return result == null ? 0.0f : result.floatValue();
    }

    /**
     * Strips the HERO_ or STONE_ prefix, so HERO_X and STONE_X both give unit X. Items in other
     * categories give DEFAULT.
     */
    public static UnitType getHeroType(ItemType item) {
        ItemCategory category = getCategory(item);
        return category == ItemCategory.HERO ? (UnitType) EnumLookup.lookup(UnitType.class, item.name().substring("HERO_".length()), UnitType.DEFAULT) : category == ItemCategory.STONE ? (UnitType) EnumLookup.lookup(UnitType.class, item.name().substring("STONE_".length()), UnitType.DEFAULT) : UnitType.DEFAULT;
    }

    public static ItemType getStoneForHero(ItemType item) {
        return getCategory(item) != ItemCategory.HERO ? ItemType.DEFAULT : (ItemType) EnumLookup.lookup(ItemType.class, "STONE_" + item.name().substring("HERO_".length()), ItemType.DEFAULT);
    }

    public static ItemType getHeroForStone(ItemType item) {
        return getCategory(item) != ItemCategory.STONE ? ItemType.DEFAULT : (ItemType) EnumLookup.lookup(ItemType.class, "HERO_" + item.name().substring("STONE_".length()), ItemType.DEFAULT);
    }

    /**
     * SHARD_X gives X. getShardForItem goes the other way and, unlike this method, does not check
     * the category.
     */
    public static ItemType getShardTarget(ItemType item) {
        return getCategory(item) != ItemCategory.SHARD ? ItemType.DEFAULT : (ItemType) EnumLookup.lookup(ItemType.class, item.name().substring("SHARD_".length()), ItemType.DEFAULT);
    }

    public static ItemType getReelTarget(ItemType item) {
        return getCategory(item) != ItemCategory.REEL ? ItemType.DEFAULT : (ItemType) EnumLookup.lookup(ItemType.class, item.name().substring("REEL_".length()), ItemType.DEFAULT);
    }

    public static ItemType getShardForItem(ItemType item) {
        return (ItemType) EnumLookup.lookup(ItemType.class, "SHARD_" + item.name(), ItemType.DEFAULT);
    }

    /**
     * Returns the loaded set itself, so callers see its contents live and any change they make
     * alters it.
     */
    public static Collection<ItemType> getTrashItems() {
        return instance.trashItems;
    }

    /**
     * Keeps items with exactly the given rarity, a known content update no later in enum order
     * than maxContentUpdate, and one of the given categories. The random source then picks from
     * that list, which may be empty.
     */
    public static ItemType pickRandomItem(Rarity rarity, GameRandom random, ActiveContentUpdateType maxContentUpdate, ItemCategory... categories) {
        List<ItemCategory> categoryList = Arrays.asList(categories);
        List<ItemType> items = new ArrayList<>();
        for (ItemType item : ItemType.getCachedValues()) {
            if (getRarity(item) == rarity) {
                ActiveContentUpdateType contentUpdate = getContentUpdate(item);
                if (contentUpdate != ActiveContentUpdateType.UNKNOWN && contentUpdate.ordinal() <= maxContentUpdate.ordinal() && categoryList.contains(getCategory(item))) {
                    items.add(item);
                }
            }
        }
        return (ItemType) random.pickRandom(items);
    }
}
