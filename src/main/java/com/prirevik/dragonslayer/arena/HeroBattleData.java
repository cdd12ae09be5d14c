/*
 * Holds a hero's health, energy and a map of Modifier keys to strings, and converts them between
 * objects and two byte layouts. The stream constructor picks the layout from one leading byte. The
 * tagged layout, read by readColumns, is one column per field: a dropped first column under tag
 * 32, then health, energy and the modifier map under tag 16. The map is stored as three runs: the
 * count for each row, then every key, then every value. The inline layout interleaves int 42
 * markers with the fields and writes each map entry as a key followed by its value.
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
 * What a hero carries from one fight of a mode to the next: health, energy and extra state.
 */
public class HeroBattleData extends GruntMessage {

    /**
     * Zero is what a reader leaves here when this field's column or inline marker is missing.
     */
    public Integer health = 0;
    public Integer energy = 0;
    /**
     * An EnumMap iterates in Modifier ordinal order, so both writers emit entries sorted by
     * ordinal no matter the order in which they were put.
     */
    public Map<Modifier, String> modifiers = new EnumMap<Modifier, String>(Modifier.class);

    public HeroBattleData() {
        super("HeroBattleData1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public HeroBattleData(GruntInputStream in) throws IOException {
        super("HeroBattleData1", in);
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
    boolean readColumns(List<HeroBattleData> items, GruntInputStream in) throws IOException {
        // The first column, the hero's unit type, is no longer kept: writers send its tag 32
        // without values, and a column that still comes with tag 16 is read and dropped.
        if (in.available() == 0) return true;
        switch (nextField(32, in)) {
        case READ: {
            // One int per row is read and thrown away, which keeps the stream aligned for the
            // columns that follow.
            for (int i = 0; i < items.size(); i++) GruntCodec.readInt(in);
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (HeroBattleData item : items) {
                item.health = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (HeroBattleData item : items) {
                item.energy = GruntCodec.readInt(in);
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
            // Every row's count comes before any key, because the total number of keys is the sum
            // of these counts.
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<Modifier> keys = new ArrayList<Modifier>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An ordinal below 0 or past the last constant becomes Modifier.DEFAULT; for
                    // example, -1 decodes to DEFAULT.
                    Modifier key = ordinal >= 0 && ordinal < Modifier.getCachedValues().length ? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
                    keys.add(key);
                }
            }
            // There is exactly one value for each key read above, in the same order.
            List<String> values = new ArrayList<String>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                String value = GruntCodec.readString(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (HeroBattleData item : items) {
                item.modifiers = new EnumMap<Modifier, String>(Modifier.class);
                // With counts [2, 1], keys k0 k1 k2 and values v0 v1 v2, row 0 gets {k0=v0, k1=v1}
                // and row 1 gets {k2=v2}. If two keys decode to the same constant, for example two
                // out-of-range ordinals that both become DEFAULT, the later value wins and the map
                // ends up smaller than its count.
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    item.modifiers.put(keys.get(entry), values.get(entry));
                }
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<HeroBattleData> items, GruntOutputStream out) throws IOException {
        out.write(32);
        out.write(16);
        for (HeroBattleData item : items) {
            GruntCodec.writeInt(out, item.health);
        }
        out.write(16);
        for (HeroBattleData item : items) {
            GruntCodec.writeInt(out, item.energy);
        }
        out.write(16);
        // This count column is written before the keys and values so the reader knows how many of
        // each to expect.
        for (HeroBattleData item : items) GruntCodec.writeInt(out, item.modifiers.size());
        // Keys and values are taken in the same iteration order of each map.
        for (HeroBattleData item : items) {
            for (Modifier key : item.modifiers.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (HeroBattleData item : items) {
            for (String value : item.modifiers.values()) {
                GruntCodec.writeString(out, value);
            }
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
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.health = GruntCodec.readInt(in);
        // A marker comes before every field after the first, whose marker the caller may already
        // have consumed.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.energy = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // A count of zero or less reads no entries and leaves an empty map.
            int count = GruntCodec.readInt(in);
            this.modifiers = new EnumMap<Modifier, String>(Modifier.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                Modifier key = keyOrdinal >= 0 && keyOrdinal < Modifier.getCachedValues().length ? Modifier.getCachedValues()[keyOrdinal] : Modifier.DEFAULT;
                String value = GruntCodec.readString(in);
                // A repeated key replaces the earlier value, so the map can end up with fewer
                // entries than the count.
                this.modifiers.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.health);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.energy);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.modifiers.size());
        // Unlike the tagged writer, which writes all keys and then all values, the inline layout
        // writes each key directly followed by its value.
        for (Map.Entry<Modifier, String> entry : this.modifiers.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeString(out, entry.getValue());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("health=").append(this.health);
        sb.append(", energy=").append(this.energy);
        sb.append(", modifiers=").append(this.modifiers);
        return "HeroBattleData [" + sb.toString() + "]";
    }
}
