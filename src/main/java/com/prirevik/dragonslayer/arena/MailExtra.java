/*
 * Encodes and decodes mail attachments as three enum-keyed maps (ItemType2 to text, CurrencyType
 * to amount, ItemType to amount) plus a claimed flag. The stream constructor picks the inline
 * layout, read by readLegacy, or the tagged column layout, read by readColumns. MailMessage also
 * calls readColumns and writeColumns directly inside a group to carry the extras of many mails at
 * once. In the column layout each map is split into per-item counts, then all keys, then all
 * values, and the reader rebuilds each item's map by walking those lists with shared counters. Map
 * keys travel as enum ordinals and decode back through each enum's cached values.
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
 * What a mail message carries as attachments, and its extra texts.
 */
public class MailExtra extends GruntMessage {

    /**
     * EnumMap keeps its keys in ordinal order, which the writers rely on so that keySet and values
     * line up entry for entry.
     */
    public Map<ItemType2, String> itemTexts = new EnumMap<ItemType2, String>(ItemType2.class);
    public Map<CurrencyType, Integer> currencies = new EnumMap<CurrencyType, Integer>(CurrencyType.class);
    public Map<ItemType, Integer> items = new EnumMap<ItemType, Integer>(ItemType.class);
    /**
     * Written last in both layouts, so a body cut short loses it first.
     */
    public Boolean claimed = false;

    public MailExtra() {
        super("MailExtra1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public MailExtra(GruntInputStream in) throws IOException {
        super("MailExtra1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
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
    boolean readColumns(List<MailExtra> items, GruntInputStream in) throws IOException {
        // The three map columns share one shape: all counts, then all key ordinals, then all
        // values. With two items holding 2 and 1 entries, the stream reads 2, 1, k0, k1, k2, v0,
        // v1, v2.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            List<Integer> counts = new ArrayList<Integer>(items.size());
            // One count per item, in list order; the number of counts comes from items.size(), not
            // from the stream, so reader and writer must agree on the list length.
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<ItemType2> keys = new ArrayList<ItemType2>();
            for (int count : counts) {
                // A count of zero or below adds no keys, and the same count gives that item an
                // empty map further down.
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // Ordinals outside ItemType2's cached values decode as ItemType2.DEFAULT
                    // rather than throwing.
                    ItemType2 key = ordinal >= 0 && ordinal < ItemType2.getCachedValues().length ? ItemType2.getCachedValues()[ordinal] : ItemType2.DEFAULT;
                    keys.add(key);
                }
            }
            // Values come after every key of every item, one per key read, so keys.size() fixes
            // how many strings are read.
            List<String> values = new ArrayList<String>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                String value = GruntCodec.readString(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (MailExtra item : items) {
                // Each item gets a fresh map, so entries from before the read are dropped even for
                // an item whose count is zero.
                item.itemTexts = new EnumMap<ItemType2, String>(ItemType2.class);
                // entry runs across all items while index picks each item's count; for counts 2
                // and 1, the first item takes entries 0 and 1 and the second takes entry 2.
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    // put overwrites a repeated key, so two entries that decode to the same key,
                    // such as two out-of-range ordinals both mapping to DEFAULT, leave one entry
                    // holding the later value.
                    item.itemTexts.put(keys.get(entry), values.get(entry));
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
            List<Integer> counts = new ArrayList<Integer>(items.size());
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<CurrencyType> keys = new ArrayList<CurrencyType>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // Same fallback as above: an unknown currency ordinal becomes
                    // CurrencyType.DEFAULT.
                    CurrencyType key = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
                    keys.add(key);
                }
            }
            List<Integer> values = new ArrayList<Integer>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                // Amounts are plain ints taken in key order and paired with keys by position.
                Integer value = GruntCodec.readInt(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (MailExtra item : items) {
                item.currencies = new EnumMap<CurrencyType, Integer>(CurrencyType.class);
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    item.currencies.put(keys.get(entry), values.get(entry));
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
            List<Integer> counts = new ArrayList<Integer>(items.size());
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<ItemType> keys = new ArrayList<ItemType>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // Same mapping for ItemType; each enum falls back to its own DEFAULT,
                    // independent of the other maps.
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
            for (MailExtra item : items) {
                item.items = new EnumMap<ItemType, Integer>(ItemType.class);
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
            for (MailExtra item : items) {
                // claimed is one boolean per item with no count prefix, read only after all three
                // map columns.
                item.claimed = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<MailExtra> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // Counts are written for all items before any key, matching the counts loop in
        // readColumns.
        for (MailExtra item : items) GruntCodec.writeInt(out, item.itemTexts.size());
        // Keys and values are taken in the same iteration order of each map.
        for (MailExtra item : items) {
            for (ItemType2 key : item.itemTexts.keySet()) {
                // Keys go out in EnumMap order, that is ascending ordinal, so a map holding
                // ordinals 3 and 1 is written as 1, 3.
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (MailExtra item : items) {
            for (String value : item.itemTexts.values()) {
                // values() follows the same ordinal order as keySet(), so the string at each
                // position belongs to the key at that position.
                GruntCodec.writeString(out, value);
            }
        }
        out.write(16);
        for (MailExtra item : items) GruntCodec.writeInt(out, item.currencies.size());
        // Keys and values are taken in the same iteration order of each map.
        for (MailExtra item : items) {
            for (CurrencyType key : item.currencies.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (MailExtra item : items) {
            for (Integer value : item.currencies.values()) {
                // Amounts follow the key order written just above, since readColumns pairs them by
                // position.
                GruntCodec.writeInt(out, value);
            }
        }
        out.write(16);
        for (MailExtra item : items) GruntCodec.writeInt(out, item.items.size());
        // Keys and values are taken in the same iteration order of each map.
        for (MailExtra item : items) {
            for (ItemType key : item.items.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (MailExtra item : items) {
            for (Integer value : item.items.values()) {
                GruntCodec.writeInt(out, value);
            }
        }
        // The claimed column has no count prefix: it holds one boolean per item.
        out.write(16);
        for (MailExtra item : items) {
            GruntCodec.writeBoolean(out, item.claimed);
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
        // In this layout each map is a count followed by key and value interleaved per entry,
        // unlike the column layout's separate runs of keys and values.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int count = GruntCodec.readInt(in);
            // The map is replaced before reading, so entries present beforehand are dropped; a
            // count of zero leaves it empty.
            this.itemTexts = new EnumMap<ItemType2, String>(ItemType2.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                // Out-of-range key ordinals become ItemType2.DEFAULT, and a later put on the same
                // key overwrites the earlier value.
                ItemType2 key = keyOrdinal >= 0 && keyOrdinal < ItemType2.getCachedValues().length ? ItemType2.getCachedValues()[keyOrdinal] : ItemType2.DEFAULT;
                String value = GruntCodec.readString(in);
                this.itemTexts.put(key, value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Replaced only once its marker check has passed, so a body that ends before it leaves
            // currencies as it was.
            this.currencies = new EnumMap<CurrencyType, Integer>(CurrencyType.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                CurrencyType key = keyOrdinal >= 0 && keyOrdinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[keyOrdinal] : CurrencyType.DEFAULT;
                Integer value = GruntCodec.readInt(in);
                this.currencies.put(key, value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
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
        this.claimed = GruntCodec.readBoolean(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // Each map writes its size before its entries, and readLegacy uses that size as its loop
        // count.
        GruntCodec.writeInt(out, this.itemTexts.size());
        for (Map.Entry<ItemType2, String> entry : this.itemTexts.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeString(out, entry.getValue());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.currencies.size());
        for (Map.Entry<CurrencyType, Integer> entry : this.currencies.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeInt(out, entry.getValue());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.items.size());
        for (Map.Entry<ItemType, Integer> entry : this.items.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeInt(out, entry.getValue());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.claimed);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Maps print through their own toString, with keys in ascending ordinal order.
        sb.append("itemTexts=").append(this.itemTexts);
        sb.append(", currencies=").append(this.currencies);
        sb.append(", items=").append(this.items);
        sb.append(", claimed=").append(this.claimed);
        return "MailExtra [" + sb.toString() + "]";
    }
}
