/*
 * Holds crafting recipes keyed by ItemType: a gold cost and up to four parts, each part split
 * across a type map and a quantity map. onSizeMismatch builds empty EnumMaps and loadValue fills
 * them from the crafting table. The static getters read the single shared instance and turn absent
 * entries into 0 or null. A recipe counts as present when its first part type is set.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CraftingStats extends GeneralStats<ItemType, CraftingField> {
    /**
     * The shared instance that every static getter reads. It is built eagerly, so the table is
     * registered when the class initializes.
     */
    private static final CraftingStats instance = new CraftingStats();
    protected Map<ItemType, Integer> craftingGold;
    protected Map<ItemType, Integer> part1Quantities;
    protected Map<ItemType, ItemType> part1Types;
    protected Map<ItemType, Integer> part2Quantities;
    protected Map<ItemType, ItemType> part2Types;
    protected Map<ItemType, Integer> part3Quantities;
    protected Map<ItemType, ItemType> part3Types;
    protected Map<ItemType, Integer> part4Quantities;
    protected Map<ItemType, ItemType> part4Types;
    protected Map<ItemType, List<ItemType>> partsByItem;

    public static CraftingStats getInstance() {
        return instance;
    }

    protected CraftingStats() {
        register("craftingstats.tab", ItemType.class, CraftingField.class);
    }

    /**
     * Replaces every map with a new empty EnumMap, discarding earlier recipes. Both size arguments
     * are ignored.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void onSizeMismatch(int expected, int actual) {
        this.craftingGold = new EnumMap(ItemType.class);
        this.part1Quantities = new EnumMap(ItemType.class);
        this.part1Types = new EnumMap(ItemType.class);
        this.part2Quantities = new EnumMap(ItemType.class);
        this.part2Types = new EnumMap(ItemType.class);
        this.part3Quantities = new EnumMap(ItemType.class);
        this.part3Types = new EnumMap(ItemType.class);
        this.part4Quantities = new EnumMap(ItemType.class);
        this.part4Types = new EnumMap(ItemType.class);
        this.partsByItem = new EnumMap(ItemType.class);
    }

    /**
     * Any text that resolves to DEFAULT logs a warning naming the text, the row and the column.
     * DEFAULT is still returned and stored, so a misspelled part name still fills its slot for
     * getPartCount and hasCraftingRecipe.
     */
    protected ItemType parseItemType(ItemType object, CraftingField field, String text) {
        ItemType result = (ItemType) EnumLookup.lookup(ItemType.class, text, ItemType.DEFAULT);
        if (result == ItemType.DEFAULT) {
            log.warn("No ItemType found for " + text + " in [" + object + "," + field + "]");
        }
        return result;
    }

    // Missing rows are ignored for crafting recipes.
    @Override // com.prirevik.common.stats.GeneralStats
    protected void reportMissingRow(String table, ItemType key) {
    }

    /**
     * An empty part cell leaves no map entry, which is how a recipe with fewer than four parts is
     * expressed. Crafting gold is stored even when the cell is blank, with 0 passed to parseIntOr.
     * For example, a row with parts 1 and 2 filled and parts 3 and 4 blank writes only to the
     * part1 and part2 maps.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void loadValue(ItemType itemType, CraftingField field, String value) {
        switch (field) {
            case CRAFTING_GOLD:
                this.craftingGold.put(itemType, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
                return;
            case PART1_TYPE:
                if (!value.isEmpty()) {
                    this.part1Types.put(itemType, parseItemType(itemType, field, value));
                    return;
                }
                return;
            case PART1_QUANTITY:
                if (!value.isEmpty()) {
                    this.part1Quantities.put(itemType, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
                    return;
                }
                return;
            case PART2_TYPE:
                if (!value.isEmpty()) {
                    this.part2Types.put(itemType, parseItemType(itemType, field, value));
                    return;
                }
                return;
            case PART2_QUANTITY:
                if (!value.isEmpty()) {
                    this.part2Quantities.put(itemType, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
                    return;
                }
                return;
            case PART3_TYPE:
                if (!value.isEmpty()) {
                    this.part3Types.put(itemType, parseItemType(itemType, field, value));
                    return;
                }
                return;
            case PART3_QUANTITY:
                if (!value.isEmpty()) {
                    this.part3Quantities.put(itemType, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
                    return;
                }
                return;
            case PART4_TYPE:
                if (!value.isEmpty()) {
                    this.part4Types.put(itemType, parseItemType(itemType, field, value));
                    return;
                }
                return;
            case PART4_QUANTITY:
                if (!value.isEmpty()) {
                    this.part4Quantities.put(itemType, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Checks slots from the fourth down and returns the first one that has a type. A row with
     * parts 1 and 3 but no part 2 therefore reports 3. Quantities are not consulted, and an item
     * with no recipe gives 0.
     */
    public static int getPartCount(ItemType item) {
        if (instance.part4Types.get(item) != null) {
            return 4;
        }
        if (instance.part3Types.get(item) != null) {
            return 3;
        }
        if (instance.part2Types.get(item) != null) {
            return 2;
        }
        if (instance.part1Types.get(item) != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Index is zero-based: 0 reads part 1 and 3 reads part 4. Any other index, or an empty slot,
     * gives null.
     */
    public static ItemType getPartType(ItemType craft, int index) {
        ItemType result;
        switch (index) {
            case 0:
                result = instance.part1Types.get(craft);
                break;
            case 1:
                result = instance.part2Types.get(craft);
                break;
            case 2:
                result = instance.part3Types.get(craft);
                break;
            case 3:
                result = instance.part4Types.get(craft);
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Uses the same zero-based slots as getPartType. A missing quantity or an out-of-range index
     * gives 0.
     */
    public static int getPartQuantity(ItemType craft, int index) {
        Integer result = null;
        switch (index) {
            case 0:
                result = instance.part1Quantities.get(craft);
                break;
            case 1:
                result = instance.part2Quantities.get(craft);
                break;
            case 2:
                result = instance.part3Quantities.get(craft);
                break;
            case 3:
                result = instance.part4Quantities.get(craft);
                break;
        }
        return result != null ? result.intValue() : 0;
    }

    /**
     * Items without a crafting gold entry cost 0.
     */
    public static int getCraftingGold(ItemType craft) {
        Integer result = instance.craftingGold.get(craft);
        return result != null ? result.intValue() : 0;
    }

    /**
     * Every recipe is priced in gold, whatever item is passed.
     */
    public static CurrencyType getCraftingCurrency(ItemType craft) {
        return CurrencyType.GOLD;
    }

    /**
     * Looks only at slot 1, so a row whose parts start at slot 2 has no recipe even though
     * getPartCount returns more than 0.
     */
    public static boolean hasCraftingRecipe(ItemType craft) {
        return getPartType(craft, 0) != null;
    }
}
