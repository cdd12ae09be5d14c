/*
 * Carries a chest tier, a roll count and a list of DropEntry drops, and converts them to and from
 * bytes in the inline and tagged layouts. The stream constructor dispatches on the format byte to
 * readLegacy or to readFields, which passes this message as a single row to readColumns. The drops
 * are the one nested field. In the tagged layout their per-row sizes and DropEntry's own columns
 * share one group. DropEntry's readColumns and writeColumns handle all drops of all rows at once,
 * so both sides must flatten the rows in the same order.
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
 * Asks to open a number of chests, with the drops the client rolled.
 */
public class BuyChests extends GruntMessage {

    /**
     * Writers call ordinal() on it, so it must not be null; DEFAULT is also the fallback for
     * unknown ordinals.
     */
    public ChestTier chestType = ChestTier.DEFAULT;
    public Integer rolls = 0;
    /**
     * Every read that reaches this field replaces the list rather than filling it; writers call
     * size(), so it must not be null.
     */
    public List<DropEntry> items = new ArrayList<DropEntry>(0);

    public BuyChests() {
        super("BuyChests1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public BuyChests(GruntInputStream in) throws IOException {
        super("BuyChests1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // All three bytes must be zero for the inline layout; otherwise no field is read.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passes true because the format byte and its zero bytes take the place of the
                    // chest tier's marker.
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
    boolean readColumns(List<BuyChests> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (BuyChests item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Ordinals outside the range of ChestTier.getValues() decode as DEFAULT.
                item.chestType = ordinal >= 0 && ordinal < ChestTier.getValues().length ? ChestTier.getValues()[ordinal] : ChestTier.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (BuyChests item : items) {
                item.rolls = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // The size column and the nested drop columns sit inside one group, matching
            // writeColumns.
            in.beginGroup();
            // One size per row; e.g. two requests with 2 and 0 drops give [2, 0].
            List<Integer> counts = readCounts(items.size(), in, "item");
            // Drops of all rows go into one flat list in row order, so with counts [2, 0] both
            // flat entries belong to the first request.
            List<DropEntry> values = new ArrayList<DropEntry>();
            int index = 0;
            for (BuyChests item : items) {
                item.items = new ArrayList<DropEntry>(counts.get(index));
                // counts.get(index) above reads the same row, since index advances only in this
                // initializer, once per row.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    DropEntry value = new DropEntry();
                    item.items.add(value);
                    values.add(value);
                }
            }
            // A fresh DropEntry can do the reading because readColumns fills the list it is given;
            // a RETURN inside the drops ends this read too.
            if (!new DropEntry().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<BuyChests> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (BuyChests item : items) {
            GruntCodec.writeInt(out, item.chestType.ordinal());
        }
        out.write(16);
        for (BuyChests item : items) {
            GruntCodec.writeInt(out, item.rolls);
        }
        out.write(16);
        out.beginGroup();
        // All sizes are written before any drop; e.g. 2, then 0, then the columns of the two
        // drops.
        for (BuyChests item : items) GruntCodec.writeInt(out, item.items.size());
        List<DropEntry> itemsValues = new ArrayList<DropEntry>();
        for (BuyChests item : items) itemsValues.addAll(item.items);
        DropEntry.writeColumns(itemsValues, out);
        out.endGroup();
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
        {
            int ordinal = GruntCodec.readInt(in);
            this.chestType = ordinal >= 0 && ordinal < ChestTier.getValues().length ? ChestTier.getValues()[ordinal] : ChestTier.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rolls = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects a negative count, or one above the bytes left, before sizing the list; e.g.
            // count 1000 with 40 bytes left throws IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid item count " + count);
            this.items = new ArrayList<DropEntry>(count);
            for (int i = 0; i < count; i++) {
                DropEntry value = new DropEntry();
                // Passes false because no marker has been consumed for this drop, so it reads its
                // own.
                value.readLegacy(in, false);
                this.items.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Mirrors readLegacy: a marker comes before the tier, the rolls and the drop count, and
        // the drops follow the count directly.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.chestType.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rolls);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.items.size());
        for (DropEntry value : this.items) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("chestType=").append(this.chestType);
        sb.append(", rolls=").append(this.rolls);
        sb.append(", items=").append(this.items);
        return "BuyChests [" + sb.toString() + "]";
    }
}
