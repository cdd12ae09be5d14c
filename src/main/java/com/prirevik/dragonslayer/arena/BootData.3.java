package com.prirevik.dragonslayer.arena;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field starts non-null: numbers at 0, flags false, text empty, nested objects
 * default-constructed, so a message that stops early still leaves readable defaults for whatever
 * was not sent.
 */
public class BootData extends com.prirevik.grunt.core.GruntMessage {
    public Long revision = 0L;
    public MessageHeader header = new MessageHeader();
    public Boolean active = false;
    public String label = "";
    public Map<String, String> properties = new HashMap<>(0);
    public IAPProducts resources = new IAPProducts();
    public EventLog inventory2 = new EventLog();
    public DropTable progress = new DropTable();

    // Element counts come from the wire; a count can never exceed the bytes left to read.
    private static int readCount(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        int count = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
        // available() bounds the count because every element takes at least one byte on the wire;
        // with 10 bytes left, a count of 11 or more is rejected before any list is presized, so a
        // corrupt count cannot force a huge allocation. A count of 0 is allowed and yields an
        // empty collection.
        if (count < 0 || count > input.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    // Optional fields are read in a fixed order; a RETURN marker aborts the read.
    protected boolean readUnitList(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            // Each optional field is gated on available() first, so a message that ends here
            // leaves the remaining fields at their defaults and the method still returns true;
            // only a RETURN action makes it return false.
            switch (nextField(16, input)) {
                case READ:
                    input.readGroupSize(); // ignored group size, an optimization for complex objects
                    // The nested object is replaced only after READ is chosen; when the field is
                    // absent or skipped, the existing resources instance is kept untouched.
                    resources = new IAPProducts(); // the target object
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    input.readGroupSize(); // ignored group size, an optimization for complex objects
                                    // this is a List, and we will presize it so it grows well
                                    int productCount = readCount(input);
                                    // Products are read column by column: all instances are
                                    // created here first, then each later field loops over the
                                    // same list in order, so the n-th productId, price, amount and
                                    // so on belong to the same n-th product.
                                    resources.products = new ArrayList<IAPProduct>(productCount);
                                    // also initialize each elem
                                    for (int productIndex = 0; productIndex < productCount; productIndex++) {
                                        IAPProduct product = new IAPProduct();
                                        resources.products.add(product);
                                    }

                                    // If the stream runs out between columns, products keep the
                                    // defaults from their constructor for every column not yet
                                    // read, and the list still has productCount entries.
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.productId = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                                }
                                                break;
                                            // A RETURN from any inner field returns false at once
                                            // without calling endGroup, so the enclosing groups
                                            // are left open and the caller must treat the whole
                                            // message as abandoned.
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.price = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.amount = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.bonusAmount = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.sortOrder = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    // out-of-range ordinals fall back to NONE
                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                    // The bounds check on cachedValues() keeps an
                                                    // ordinal from a newer or corrupt sender from
                                                    // throwing; with, say, 4 known kinds, ordinals 4 or
                                                    // -1 both become NONE.
                                                    product.unitKind = ordinal >= 0 && ordinal < UnitKind.getCachedValues().length ? UnitKind.getCachedValues()[ordinal] : UnitKind.NONE;
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    // Closes the products group opened by readGroupSize above; it
                                    // must pair with it, so moving it inside a branch would leave
                                    // groups unbalanced.
                                    input.endGroup();
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    // Closes the resources group; reached on both READ and skipped inner fields,
                    // but never after an inner RETURN.
                    input.endGroup();
                    break;
                case RETURN: return false;
                default: break;
            }
        }

        return true;
    }

    protected boolean readMapInfo(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.readGroupSize(); // ignored group size, an optimization for complex objects
                    inventory2 = new EventLog(); // the target object
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // name, description and entries are read in this fixed order;
                                // reordering these blocks changes which wire field lands in which
                                // member.
                                inventory2.name = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                break;
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory2.description = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                break;
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // this is a List, and we will presize it so it grows well
                                    int entryCount = readCount(input);
                                    // Unlike products, entries are plain strings read inline one
                                    // after another, so no second pass over the list is needed.
                                    inventory2.entries = new ArrayList<String>(entryCount);
                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                        String entry = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                        inventory2.entries.add(entry);
                                    }
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    input.endGroup();
                    break;
                case RETURN: return false;
                default: break;
            }
        }

        return true;
    }

    protected boolean readTowerMap(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.readGroupSize(); // ignored group size, an optimization for complex objects
                    progress = new DropTable(); // the target object
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // a map is read as its keys, then its values, then paired up
                                    List<Integer> mapSize = new ArrayList<Integer>();
                                    // An EnumMap is used because the keys are ChestTier constants;
                                    // a null key cannot occur since unknown ordinals map to
                                    // DEFAULT.
                                    progress.byChestTier = new EnumMap<ChestTier, DropGroup>(ChestTier.class);
                                    mapSize.add(readCount(input));
                                    List<List<ChestTier>> keys = new ArrayList<List<ChestTier>>();
                                    keys.add(new ArrayList<ChestTier>());
                                    int keyCount = mapSize.get(0);
                                    for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                                        // out-of-range ordinals fall back to DEFAULT
                                        int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                        // Several unknown ordinals can all collapse to DEFAULT;
                                        // when later paired, put overwrites, so only the last
                                        // value for DEFAULT survives and the map may hold fewer
                                        // entries than keyCount.
                                        ChestTier tier = ordinal >= 0 && ordinal < ChestTier.getValues().length ? ChestTier.getValues()[ordinal] : ChestTier.DEFAULT;
                                        keys.get(0).add(tier);
                                    }
                                    List<List<DropGroup>> values = new ArrayList<List<DropGroup>>();
                                    // Opens the values group that is closed by the endGroup just
                                    // before pairing, even when the inner entries field is never
                                    // read.
                                    input.readGroupSize();
                                    values.add(new ArrayList<DropGroup>());
                                    int valueCount = mapSize.get(0);
                                    for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                                        // Values are created before any of their fields are read,
                                        // so every key gets a DropGroup even if the stream ends;
                                        // such a group keeps its default entries.
                                        DropGroup group = new DropGroup();
                                        values.get(0).add(group);
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                input.readGroupSize(); // ignored group size, an optimization for complex objects
                                                for (DropGroup group : values.get(0)) {
                                                    // The first column of the values holds each group's
                                                    // entry count; all groups get their counts before
                                                    // any entry field is read, so later columns walk
                                                    // group by group, entry by entry in the same order.
                                                    int entryCount = readCount(input);
                                                    group.entries = new ArrayList<DropEntry>(entryCount);
                                                    // also initialize each elem
                                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                                        DropEntry entry = new DropEntry();
                                                        group.entries.add(entry);
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    // Each entry column covers every entry of every
                                                                    // group: for 2 groups with 3 and 1 entries, 4 ints
                                                                    // are read here, group 0's three first, then group
                                                                    // 1's one.
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    entry.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    entry.quantity = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    // chance is read as a double, so this column takes
                                                                    // more bytes per entry than the int columns around
                                                                    // it.
                                                                    entry.chance = com.prirevik.grunt.core.io.GruntCodec.readDouble(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                // Closes the group opened just after READ for the
                                                // entries field, before the values group itself is
                                                // closed.
                                                input.endGroup();
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    // Closes the values group; this runs even when the entries
                                    // field was absent, which keeps it paired with the
                                    // readGroupSize above.
                                    input.endGroup();
                                    List<ChestTier> keyList = keys.get(0);
                                    List<DropGroup> valueList = values.get(0);
                                    int pairCount = mapSize.get(0);
                                    // Keys and values are paired by position only after both are
                                    // fully read, so the i-th key read gets the i-th DropGroup;
                                    // the loop runs mapSize times, which both lists are guaranteed
                                    // to match.
                                    for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                                        progress.byChestTier.put(keyList.get(pairIndex), valueList.get(pairIndex));
                                    }
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // a map is read as its keys, then its values, then paired up
                                    List<Integer> mapSize = new ArrayList<Integer>();
                                    // byName is rebuilt from scratch on every READ, so entries
                                    // from an earlier read never carry over.
                                    progress.byName = new HashMap<String, DropGroup>(0);
                                    mapSize.add(readCount(input));
                                    List<List<String>> keys = new ArrayList<List<String>>();
                                    keys.add(new ArrayList<String>());
                                    int keyCount = mapSize.get(0);
                                    for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                                        // Duplicate string keys are not rejected; when pairing,
                                        // the later value replaces the earlier one for the same
                                        // key.
                                        String key = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                        keys.get(0).add(key);
                                    }
                                    List<List<DropGroup>> values = new ArrayList<List<DropGroup>>();
                                    // Same layout as byChestTier: this group wraps the value
                                    // columns and is closed just before pairing.
                                    input.readGroupSize();
                                    values.add(new ArrayList<DropGroup>());
                                    int valueCount = mapSize.get(0);
                                    for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                                        DropGroup group = new DropGroup();
                                        values.get(0).add(group);
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                input.readGroupSize(); // ignored group size, an optimization for complex objects
                                                for (DropGroup group : values.get(0)) {
                                                    // The entry counts are checked against the bytes
                                                    // left, so a group cannot claim more entries than
                                                    // the stream could hold.
                                                    int entryCount = readCount(input);
                                                    group.entries = new ArrayList<DropEntry>(entryCount);
                                                    // also initialize each elem
                                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                                        DropEntry entry = new DropEntry();
                                                        group.entries.add(entry);
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    entry.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    entry.quantity = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    entry.chance = com.prirevik.grunt.core.io.GruntCodec.readDouble(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                // Closes the entries group of byName's values,
                                                // mirroring the byChestTier block.
                                                input.endGroup();
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    input.endGroup();
                                    List<String> keyList = keys.get(0);
                                    List<DropGroup> valueList = values.get(0);
                                    int pairCount = mapSize.get(0);
                                    // Pairing happens after all value columns, so a later column
                                    // missing from the stream still leaves every key mapped to a
                                    // group with its default fields.
                                    for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                                        progress.byName.put(keyList.get(pairIndex), valueList.get(pairIndex));
                                    }
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    // Closes the progress group; like the other nested reads, this is skipped
                    // whenever an inner RETURN has already returned false.
                    input.endGroup();
                    break;
                case RETURN: return false;
                default: break;
            }
        }

        return true;
    }

}
