/*
 * Network message describing one player command: an id, the command, unit and item types it
 * concerns, and a map of extra parameters keyed by CommandParam. The stream constructor selects
 * the layout from the first body byte. readFields and writeFields treat this message as a one-row
 * table for readColumns and writeColumns. These lay out five tagged columns in the order id,
 * commandType, unitType, itemType, details. Enums travel as ordinals and fall back to a fixed
 * constant when out of range, and the legacy layout writes the same five fields, each behind an
 * int 42.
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
 * One command the player gave, recorded for the server.
 */
public class Action2 extends GruntMessage {

    public Integer id = 0;
    public GameCommandType commandType = GameCommandType.EQUIP_ITEM;
    public UnitType unitType = UnitType.DEFAULT;
    public ItemType itemType = ItemType.DEFAULT;
    /**
     * EnumMap iterates keys in ordinal order, so writeColumns always emits keys sorted by ordinal;
     * a null key cannot be stored in it.
     */
    public Map<CommandParam, String> details = new EnumMap<CommandParam, String>(CommandParam.class);

    public Action2() {
        super("Action1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public Action2(GruntInputStream in) throws IOException {
        super("Action1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // If any of the three bytes is non-zero, the check stops at that byte and no field
                // is read.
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
    boolean readColumns(List<Action2> items, GruntInputStream in) throws IOException {
        // Each column returns true once input runs out, so a shorter stream still yields a
        // message; the columns not reached keep the values the items already had.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Action2 item : items) {
                item.id = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Action2 item : items) {
                int ordinal = GruntCodec.readInt(in);
                // A value from 0 to length minus 1 picks that constant from getCachedValues;
                // anything else, such as -1, gives EQUIP_ITEM.
                item.commandType = ordinal >= 0 && ordinal < GameCommandType.getCachedValues().length ? GameCommandType.getCachedValues()[ordinal] : GameCommandType.EQUIP_ITEM;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Action2 item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Same rule with DEFAULT as the fallback; for example, an ordinal equal to the
                // number of constants decodes to DEFAULT.
                item.unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Action2 item : items) {
                int ordinal = GruntCodec.readInt(in);
                item.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // The details column carries every row's entry count first, then all key ordinals,
            // then all values, so the counts must be read in full before any key. For example,
            // rows of 1 and 2 entries give counts 1,2, keys a,b,c and values x,y,z. Row one gets a
            // with x, and row two gets b with y and c with z.
            List<Integer> counts = new ArrayList<Integer>(items.size());
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<CommandParam> keys = new ArrayList<CommandParam>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An unknown ordinal becomes CHAPTER. If the row also carries a real CHAPTER,
                    // whichever comes later overwrites the other, so the map can hold fewer
                    // entries than its count.
                    CommandParam key = ordinal >= 0 && ordinal < CommandParam.getCachedValues().length ? CommandParam.getCachedValues()[ordinal] : CommandParam.CHAPTER;
                    keys.add(key);
                }
            }
            List<String> values = new ArrayList<String>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                String value = GruntCodec.readString(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (Action2 item : items) {
                // Each row's map is replaced, not merged, so entries from an earlier read never
                // survive a new details column.
                item.details = new EnumMap<CommandParam, String>(CommandParam.class);
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    item.details.put(keys.get(entry), values.get(entry));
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
    static void writeColumns(List<Action2> items, GruntOutputStream out) throws IOException {
        // The writer emits exactly one tag per column, in the order readColumns expects: id,
        // commandType, unitType, itemType, details.
        out.write(16);
        for (Action2 item : items) {
            GruntCodec.writeInt(out, item.id);
        }
        out.write(16);
        for (Action2 item : items) {
            // Ordinals, not names, go on the wire. Adding constants anywhere but the end of
            // GameCommandType, UnitType, ItemType or CommandParam changes what stored data decodes
            // to.
            GruntCodec.writeInt(out, item.commandType.ordinal());
        }
        out.write(16);
        for (Action2 item : items) {
            GruntCodec.writeInt(out, item.unitType.ordinal());
        }
        out.write(16);
        for (Action2 item : items) {
            GruntCodec.writeInt(out, item.itemType.ordinal());
        }
        out.write(16);
        // Counts come from size() of each map before its keys and values are walked, so a map must
        // not change while it is being written.
        for (Action2 item : items) GruntCodec.writeInt(out, item.details.size());
        // Keys and values are taken in the same iteration order of each map.
        for (Action2 item : items) {
            for (CommandParam key : item.details.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (Action2 item : items) {
            for (String value : item.details.values()) {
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
        // With markerConsumed false the first 42 is read here. After that every field needs its
        // own 42, and a missing or different one returns, leaving that field and all later ones
        // unchanged.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.id = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.commandType = ordinal >= 0 && ordinal < GameCommandType.getCachedValues().length ? GameCommandType.getCachedValues()[ordinal] : GameCommandType.EQUIP_ITEM;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // Unlike the column layout, each entry here is a key ordinal followed directly by its
            // value; a count of zero or less gives an empty map.
            int count = GruntCodec.readInt(in);
            this.details = new EnumMap<CommandParam, String>(CommandParam.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                CommandParam key = keyOrdinal >= 0 && keyOrdinal < CommandParam.getCachedValues().length ? CommandParam.getCachedValues()[keyOrdinal] : CommandParam.CHAPTER;
                String value = GruntCodec.readString(in);
                this.details.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Field order and markers mirror readLegacy exactly, and the map goes out in EnumMap
        // order, one ordinal after another.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.id);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.commandType.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.unitType.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.itemType.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.details.size());
        for (Map.Entry<CommandParam, String> entry : this.details.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeString(out, entry.getValue());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.id);
        sb.append(", commandType=").append(this.commandType);
        sb.append(", unitType=").append(this.unitType);
        sb.append(", itemType=").append(this.itemType);
        sb.append(", details=").append(this.details);
        return "Action2 [" + sb.toString() + "]";
    }
}
