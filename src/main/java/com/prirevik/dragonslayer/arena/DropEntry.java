/*
 * Holds one drop as an item, a quantity, a guaranteed flag and a currency, and moves it over the
 * grunt wire in an inline or a tagged layout. Both enums travel as ordinals and are mapped back
 * through their cached value arrays, and any out-of-range number becomes the enum's DEFAULT.
 * DropGroup reads and writes its entries through readColumns, writeColumns and readLegacy with
 * markerConsumed false, so the column order and marker rules here are shared with it. No read or
 * write touches heroDrop, so a decoded entry always has it false.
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
import java.util.List;

/**
 * One possible or rolled drop: an item or currency, how many, and how it came.
 */
public class DropEntry extends GruntMessage {

    /**
     * Encoded as its ordinal, so adding or reordering ItemType constants changes which item an
     * already encoded number stands for.
     */
    public ItemType item = ItemType.DEFAULT;
    public Integer quantity = 0;
    public Boolean guaranteed = false;
    public CurrencyType currencyType = CurrencyType.DEFAULT;
    /** Set by the chest roll on the client when the drop is a hero; not part of the wire layout. */
    public Boolean heroDrop = false;

    public DropEntry() {
        super("LootDrop1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public DropEntry(GruntInputStream in) throws IOException {
        super("LootDrop1", in);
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
    boolean readColumns(List<DropEntry> items, GruntInputStream in) throws IOException {
        // A group holding N entries in total calls this with all N in one list, so each column
        // below carries N values in entry order.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DropEntry item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Range check on the ordinal: -1, or a number equal to the length of the values
                // array, gives ItemType.DEFAULT instead of an exception, so unknown items decode
                // to the default.
                item.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DropEntry item : items) {
                item.quantity = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DropEntry item : items) {
                item.guaranteed = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DropEntry item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Same range rule as the item column, falling back to CurrencyType.DEFAULT.
                item.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<DropEntry> items, GruntOutputStream out) throws IOException {
        // The four columns go out in the order item, quantity, guaranteed, currencyType; heroDrop
        // has no column, so this path never sends it.
        out.write(16);
        for (DropEntry item : items) {
            GruntCodec.writeInt(out, item.item.ordinal());
        }
        out.write(16);
        for (DropEntry item : items) {
            GruntCodec.writeInt(out, item.quantity);
        }
        out.write(16);
        for (DropEntry item : items) {
            GruntCodec.writeBoolean(out, item.guaranteed);
        }
        out.write(16);
        for (DropEntry item : items) {
            GruntCodec.writeInt(out, item.currencyType.ordinal());
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Wraps this entry as a one-row list, the shape readFields reads back.
     */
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
        // DropGroup calls this with markerConsumed false for every entry, so each entry in its
        // list must begin with its own 42 before the item ordinal.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
        }
        // From here, a missing 42 ends the read and leaves the rest at their defaults; for
        // example, input that stops after quantity leaves guaranteed false and currencyType
        // DEFAULT.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.quantity = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.guaranteed = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
        }
    }

    /**
     * Always writes all four markers and values, so entries written one after another by DropGroup
     * can be read back in sequence with no length per entry.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.item.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.quantity);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.guaranteed);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.currencyType.ordinal());
    }

    /**
     * Leaves out heroDrop and labels the item field as itemType.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("itemType=").append(this.item);
        sb.append(", quantity=").append(this.quantity);
        sb.append(", guaranteed=").append(this.guaranteed);
        sb.append(", currencyType=").append(this.currencyType);
        return "DropEntry [" + sb.toString() + "]";
    }
}
