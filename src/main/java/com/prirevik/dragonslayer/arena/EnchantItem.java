/*
 * Carries one request to enchant a hero's item as public fields and converts it to and from two
 * wire layouts. The stream constructor reads the first body byte and hands the rest either to
 * readLegacy, where each field sits behind an int marker, or to readFields, which runs readColumns
 * over a one-element list. readColumns and writeColumns can also handle many messages at once,
 * storing each field as a column across all of them. Every reader stops quietly when input runs
 * out, so the field initializers are also the decoded values of anything the stream leaves out.
 * Both layouts must keep hero, slot, items and instant in that order.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Asks to enchant a hero's equipped item with the given items.
 */
public class EnchantItem extends GruntMessage {

    /**
     * Sent as its enum ordinal; on input an ordinal outside UnitType.getCachedValues() decodes to
     * DEFAULT. It must not be null when written, because ordinal() is called on it.
     */
    public UnitType hero = UnitType.DEFAULT;
    /**
     * Same ordinal rule as hero, but checked against ItemSlot.getValues(), with ONE as the
     * fallback.
     */
    public ItemSlot slot = ItemSlot.ONE;
    /**
     * Neither reader fills this map in place: both assign a new EnumMap, so a reference taken
     * before reading keeps the old contents.
     */
    public Map<ItemType, Integer> items = new EnumMap<ItemType, Integer>(ItemType.class);
    public Boolean instant = false;

    public EnchantItem() {
        super("EnchantItem1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public EnchantItem(GruntInputStream in) throws IOException {
        super("EnchantItem1", in);
        // An empty body is accepted and gives a message with every field at its initializer.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The layout is chosen by a single raw byte, not a codec int. Example: 43 goes to
            // readFields, 42 followed by three zero bytes goes to readLegacy, and 44 throws.
            int format = in.read();
            if (format == 42) {
                // The && chain stops at the first nonzero byte. If any of the three bytes is
                // nonzero, no field is read and the version is not set here.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that these four bytes took the place of the
                    // first field marker, so it starts directly at hero.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean result is not used here, so a RETURN tag simply ends the body with
                // the later fields at their initializers.
                readFields(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + format + "'");
            }
        }
    }

    /**
     * Reads one column per field, each behind its tag, into the given messages in order; a
     * nested message's fields are columns of their own inside a group. Running out of input
     * leaves the remaining fields at their defaults; a RETURN tag gives false. Any instance can
     * do the reading: it fills the given messages, not itself.
     */
    boolean readColumns(List<EnchantItem> items, GruntInputStream in) throws IOException {
        // Every column is guarded by this check, so a stream that ends after any whole column
        // returns true with the later columns untouched.
        if (in.available() == 0) return true;
        // The 16 matches the tag byte that writeColumns puts before each column. READ reads one
        // value per message in list order; any other result apart from RETURN reads nothing for
        // this column here.
        switch (nextField(16, in)) {
        case READ: {
            // The reader has no row count of its own: the list size decides how many values each
            // column holds. The caller must therefore pass exactly as many messages as the writer
            // wrote.
            for (EnchantItem item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Example: with five cached UnitType values, ordinals 0 to 4 map directly, while
                // -1 or 5 give DEFAULT.
                item.hero = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EnchantItem item : items) {
                int ordinal = GruntCodec.readInt(in);
                item.slot = ordinal >= 0 && ordinal < ItemSlot.getValues().length ? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // The map column comes in three runs: one entry count per message, then every key of
            // every message, then every value. All counts must therefore be read before any key
            // can be paired with its message.
            List<Integer> counts = new ArrayList<Integer>(items.size());
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<ItemType> keys = new ArrayList<ItemType>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An unknown key ordinal becomes DEFAULT. If that key, or a repeated one, is
                    // already in the map, EnumMap keeps only the later value, so a map can end up
                    // smaller than its count.
                    ItemType key = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                    keys.add(key);
                }
            }
            List<Integer> values = new ArrayList<Integer>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                Integer value = GruntCodec.readInt(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            // Example: counts [2, 1], keys [A, B, C] and values [1, 2, 5] give the first message
            // {A=1, B=2} and the second {C=5}. Here entry walks the flat key and value lists,
            // while index walks the counts.
            for (EnchantItem item : items) {
                item.items = new EnumMap<ItemType, Integer>(ItemType.class);
                // A zero or negative count gives that message an empty map and consumes no
                // entries.
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    item.items.put(keys.get(entry), values.get(entry));
                }
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EnchantItem item : items) {
                item.instant = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<EnchantItem> items, GruntOutputStream out) throws IOException {
        // Each column is one tag byte, written with out.write rather than as a codec int, followed
        // by one value per message.
        out.write(16);
        for (EnchantItem item : items) {
            GruntCodec.writeInt(out, item.hero.ordinal());
        }
        out.write(16);
        for (EnchantItem item : items) {
            GruntCodec.writeInt(out, item.slot.ordinal());
        }
        out.write(16);
        // All counts are written first so the reader knows how many keys and values belong to each
        // message before pairing them.
        for (EnchantItem item : items) GruntCodec.writeInt(out, item.items.size());
        // Keys and values are taken in the same iteration order of each map.
        for (EnchantItem item : items) {
            for (ItemType key : item.items.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (EnchantItem item : items) {
            for (Integer value : item.items.values()) {
                GruntCodec.writeInt(out, value);
            }
        }
        out.write(16);
        for (EnchantItem item : items) {
            GruntCodec.writeBoolean(out, item.instant);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        writeColumns(Collections.singletonList(this), out);
    }

    /**
     * Reads the inline layout, where an int 42 comes before every field; a missing marker stops
     * reading and leaves the later fields at their defaults.
     */
    @Override
    protected void readLegacy(GruntInputStream in, boolean markerConsumed) throws IOException {
        // When markerConsumed is false, the first marker is checked like every other one. If it is
        // missing or wrong, every field stays untouched.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.hero = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
        }
        // Each check reads a full codec int. A value other than 42 is consumed anyway, and reading
        // stops with the remaining fields at their current values.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.slot = ordinal >= 0 && ordinal < ItemSlot.getValues().length ? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // Unlike the tagged layout, the map here is a count followed by interleaved key and
            // value pairs for this one message.
            int count = GruntCodec.readInt(in);
            this.items = new EnumMap<ItemType, Integer>(ItemType.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                ItemType key = keyOrdinal >= 0 && keyOrdinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[keyOrdinal] : ItemType.DEFAULT;
                Integer value = GruntCodec.readInt(in);
                this.items.put(key, value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.instant = GruntCodec.readBoolean(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Emits the marker-then-field sequence that readLegacy checks. The map goes out as its
        // size, then a key ordinal and a value per entry, in the map's iteration order.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.hero.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.slot.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.items.size());
        for (Map.Entry<ItemType, Integer> entry : this.items.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeInt(out, entry.getValue());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.instant);
    }

    @Override
    public String toString() {
        // The map is printed by its own toString, so an EnumMap shows its entries in key ordinal
        // order.
        StringBuilder sb = new StringBuilder();
        sb.append("hero=").append(this.hero);
        sb.append(", slot=").append(this.slot);
        sb.append(", items=").append(this.items);
        sb.append(", instant=").append(this.instant);
        return "EnchantItem [" + sb.toString() + "]";
    }
}
